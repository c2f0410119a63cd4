package ui.binder

import androidx.recyclerview.widget.DiffUtil
import app.login.AuthButton

/** The login sheet's rows: one per provider, so a row is the same button when its provider is. */
class AuthButtonBinder : DiffUtil.ItemCallback<AuthButton>() {
    override fun areItemsTheSame(oldItem: AuthButton, newItem: AuthButton): Boolean = oldItem.provider == newItem.provider

    override fun areContentsTheSame(oldItem: AuthButton, newItem: AuthButton): Boolean = oldItem == newItem
}
