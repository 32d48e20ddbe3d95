/*
 * Commons Collections predicate that accepts a NotifyProfile whose type string equals the name of
 * NotifyType.ECoupon.
 */
package app.ui;

import com.torlanix.MainActivity;
import com.torlanix.data.model.notify.NotifyProfile;

import org.apache.commons.collections.Predicate;

public final class ECouponPredicate implements Predicate {
    private MainActivity activity;

    public ECouponPredicate(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean evaluate(Object object) {
        // The cast throws for any other object type, and a null type also throws because equals is
        // called on it.
        return ((NotifyProfile)object).type.equals(NotifyType.ECoupon.name());
    }
}
