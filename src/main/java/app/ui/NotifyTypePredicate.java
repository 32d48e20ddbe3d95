/*
 * A commons-collections Predicate that accepts a NotifyProfile only when its type string equals
 * the name of NotifyType.TradesOrder.
 */
package app.ui;

import com.torlanix.MainActivity;
import com.torlanix.data.model.notify.NotifyProfile;

import org.apache.commons.collections.Predicate;

public final class NotifyTypePredicate implements Predicate {

    private MainActivity activity;

    public NotifyTypePredicate(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean evaluate(Object object) {
        // An object that is not a NotifyProfile throws ClassCastException, and a profile with a
        // null type throws NullPointerException.
        final NotifyProfile notifyProfile = (NotifyProfile) object;
        return notifyProfile.type.equals(NotifyType.TradesOrder.name());
    }
}
