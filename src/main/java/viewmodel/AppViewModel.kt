package viewmodel

import androidx.lifecycle.ViewModel

/** The view model the home screen shares with its pages. */
class AppViewModel : ViewModel()
