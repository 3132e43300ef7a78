package app.trends

import com.lanvolio.app.data.Session2

/**
 * This builds a TrendsSessionFilter over these sessions with the given params.
 */
fun createQuery(sessions: List<Session2>, params: TrendsSessionFilter.Params): TrendsSessionFilter {
  return TrendsSessionFilter(sessions, params)
}
