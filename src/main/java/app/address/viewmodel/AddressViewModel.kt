package app.address.viewmodel

import androidx.lifecycle.ViewModel

/** The address list's view model, as the cart holds it (it calls none of its members). */
class AddressViewModel : ViewModel()
