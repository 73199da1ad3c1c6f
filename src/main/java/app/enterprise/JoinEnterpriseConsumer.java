/*
 * Receives the enterprise name after a successful join and hands it, with the invite dialog's
 * activity, to EnterpriseJoinHandler.onJoined.
 */
package app.enterprise;

import androidx.annotation.NonNull;

import app.account.EnterpriseJoinHandler;

import app.error.NoOpConsumer;

class JoinEnterpriseConsumer extends NoOpConsumer<String> {

    final EnterpriseInviteDialog dialog;

    JoinEnterpriseConsumer(EnterpriseInviteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(@NonNull String enterpriseName) throws Exception {
        EnterpriseJoinHandler.onJoined(dialog.activity, enterpriseName);
    }

}
