/*
 * Declares an empty ViewModel with no state or behaviour.
 */
package norvovio

import androidx.lifecycle.ViewModel

class EmptyFilterViewModel() : ViewModel()
{

}
