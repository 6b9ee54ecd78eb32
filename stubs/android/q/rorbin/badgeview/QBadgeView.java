// Stand-in for the BadgeView library (q.rorbin.badgeview): draws a number in a red circle over the top-right
// corner of the view it is bound to.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * bindTarget puts the target into a FrameLayout that takes the target's place and layout params (in a
 * RelativeLayout also its id, for the siblings' rules), and lays this view over it. Binding another badge
 * to an already wrapped target replaces the badge it had.
 */
public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private int badgeNumber;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public Badge bindTarget(View target) {
        // A target with no parent is left unbound in this stub, while the library throws
        // IllegalStateException.
        ViewParent parent = target.getParent();
        if (parent instanceof BadgeContainer) {
            BadgeContainer container = (BadgeContainer) parent;
            container.removeViews(1, container.getChildCount() - 1);
            container.addView(this, matchParent());
        } else if (parent instanceof ViewGroup) {
            ViewGroup targetParent = (ViewGroup) parent;
            int index = targetParent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            targetParent.removeView(target);
            BadgeContainer container = new BadgeContainer(target.getContext());
            if (targetParent instanceof RelativeLayout) {
                container.setId(target.getId());
            }
            targetParent.addView(container, index, targetParams);
            container.addView(target, matchParent());
            container.addView(this, matchParent());
        }
        return this;
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber == 0) {
            return;
        }
        // A negative number is drawn as text in this stub; the library draws a plain dot.
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float height = textHeight + 4 * getResources().getDisplayMetrics().density;
        float width = Math.max(height, textPaint.measureText(text) + height / 2);
        badgeRect.set(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, backgroundPaint);
        canvas.drawText(text, badgeRect.centerX(), badgeRect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }

    /** The FrameLayout that holds a bound target and its badges. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
