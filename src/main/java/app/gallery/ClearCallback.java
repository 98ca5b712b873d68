/*
 * Ignores the Boolean result it is given and asks the owning FileGridFragment to reload through
 * reloadAndHide.
 */
package app.gallery;

import callback.ResultCallback;

public class ClearCallback implements ResultCallback {
    public final FileGridFragment owner;

    public ClearCallback(FileGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object res) {
        FileGridFragment owner = this.owner;
        // The result must be a Boolean or this cast throws.
        Boolean aBoolean = (Boolean) res;
        owner.reloadAndHide();
    }
}
