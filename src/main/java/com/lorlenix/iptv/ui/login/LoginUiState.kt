/*
 * Login screen state: whether a request is running, the error to show, and whether sign-in
 * succeeded.
 */
package com.lorlenix.iptv.ui.login

data class LoginUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val isLoggedIn: Boolean = false
)
