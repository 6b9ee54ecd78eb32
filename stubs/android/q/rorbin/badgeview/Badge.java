// Stand-in for the BadgeView library (q.rorbin.badgeview): a number badge bound to a view.
package q.rorbin.badgeview;

public interface Badge {

    /** Shows the number; 0 hides the badge. */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();
}
