package app.trends

import com.lanvolio.app.data.Session2

/**
 * This builds a Query2 over these sessions with the given params.
 */
fun List<Session2>.createQuery(params: Query2.QueryParams): Query2 {
  return Query2(this, params)
}
