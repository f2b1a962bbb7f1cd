// The stub server that replaces the app's API server: the table of actions (MCA name -> handler) and the
// session level each one needs. Each area class adds its actions in its register(Actions) method.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class Actions {
    /** PUBLIC: pre-login, never NO-TOKEN; ACCOUNT: a session bound to an account; VENUE: bound to an admin and a venue. */
    public enum Access { PUBLIC, ACCOUNT, VENUE }

    public interface Handler {
        JsonObject handle(Call c) throws Exception;
    }

    public record Action(Access access, Handler handler) {}

    private final Map<String, Action> map = new HashMap<>();

    public void add(String mca, Access access, Handler handler) {
        map.put(mca, new Action(access, handler));
    }

    public Action get(String mca) {
        return mca == null ? null : map.get(mca);
    }

    /** Every area. */
    static Actions all() {
        Actions a = new Actions();
        AccountActions.register(a);
        HomeActions.register(a);
        MenuActions.register(a);
        PeaWriteOffActions.register(a);
        CouponStatsActions.register(a);
        MemberLeaveActions.register(a);
        MineActions.register(a);
        CourseActions.register(a);
        ExpendCardActions.register(a);
        MarketingActions.register(a);
        MemberActions.register(a);
        BrandActions.register(a);
        FuyouActions.register(a);
        SettingsActions.register(a);
        CardActions.register(a);
        LiveVideoActions.register(a);
        return a;
    }
}
