/*
 * Draws two horizontal lines across the full width of a RecyclerView. Their positions come from
 * the divider size and the item height, which a provider supplies. drawDividers draws the bottom
 * line first and then the top line with one shared drawable, and resets its bounds before each
 * draw. Because the config is fetched on every draw, a change in item height takes effect on the
 * next frame.
 */
package app.decoration2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import app.decoration.BaseDividerDecoration;
import androidx.core.graphics.drawable.DrawableKt;
import com.torvefen.valuepicker.model.ValueItemConfig;

public final class TopDividerDecoration extends BaseDividerDecoration {
   public TopDividerDecoration(int dividerSize, Drawable dividerDrawable, Function0 valueItemConfigProvider) {
      super(dividerSize, dividerDrawable, valueItemConfigProvider);
      Intrinsics.checkNotNullParameter(dividerDrawable, "dividerDrawable");
      Intrinsics.checkNotNullParameter(valueItemConfigProvider, "valueItemConfigProvider");
   }

   private final void drawTopDivider(Canvas canvas, RecyclerView parent) {
      ValueItemConfig config = (ValueItemConfig)this.getValueItemConfig().invoke();
      // Half the divider size, rounded up. For example, size 5 gives 3, and with an item height of
      // 40 the boundary is y = 120.
      int ceil = (int)(float)Math.ceil((double)(this.getDividerSize() / 2.0F));
      int _x1 = ceil * config.getItemSize().getHeight();
      // The bottom edge is placed at _x1, so the line extends upward by the intrinsic height, from
      // 120 − h to 120 in the example.
      DrawableKt.updateBounds(this.getDividerDrawable(), 0, _x1 - this.getDividerDrawable().getIntrinsicHeight(), parent.getWidth(), _x1);
      this.getDividerDrawable().draw(canvas);
   }

   private final void drawBottomDivider(Canvas canvas, RecyclerView parent) {
      ValueItemConfig config = (ValueItemConfig)this.getValueItemConfig().invoke();
      // Half the divider size, rounded down. Size 5 gives 2, so with height 40 the boundary is y =
      // 80. For an even size such as 4, both methods use the same y and the lines touch there.
      int floor = (int)(float)Math.floor((double)(this.getDividerSize() / 2.0F));
      int edge = floor * config.getItemSize().getHeight();
      // The top edge is placed at edge, so the line extends downward by the intrinsic height, from
      // 80 to 80 + h in the example.
      DrawableKt.updateBounds(this.getDividerDrawable(), 0, edge, parent.getWidth(), edge + this.getDividerDrawable().getIntrinsicHeight());
      this.getDividerDrawable().draw(canvas);
   }

   public void drawDividers(Canvas canvas, RecyclerView parent) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Intrinsics.checkNotNullParameter(parent, "parent");
      this.drawBottomDivider(canvas, parent);
      this.drawTopDivider(canvas, parent);
   }
}
