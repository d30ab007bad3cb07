/*
 * Draws two vertical lines across the full height of a RecyclerView. Their positions come from the
 * divider size and the item width, which a provider supplies. drawDividers draws the start line
 * and then the end line with one shared drawable, and resets its bounds before each draw. Because
 * the config is fetched on every draw, a change in item width takes effect on the next frame.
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

public final class StartDividerDecoration extends BaseDividerDecoration {
   public StartDividerDecoration(int dividerSize, Drawable dividerDrawable, Function0 valueItemConfigProvider) {
      super(dividerSize, dividerDrawable, valueItemConfigProvider);
      Intrinsics.checkNotNullParameter(dividerDrawable, "dividerDrawable");
      Intrinsics.checkNotNullParameter(valueItemConfigProvider, "valueItemConfigProvider");
   }

   private final void drawStartDivider(Canvas canvas, RecyclerView parent) {
      // Read on each call rather than cached, so the current item size is always used.
      ValueItemConfig config = (ValueItemConfig)this.getValueItemConfig().invoke();
      // Half the divider size, rounded down. For example, size 5 gives floor(2.5) = 2, and with an
      // item width of 100 the start line sits at x = 200.
      int floor = (int)(float)Math.floor((double)(this.getDividerSize() / 2.0F));
      int _x1 = floor * config.getItemSize().getWidth();
      // The left edge is placed at _x1, so the line extends rightward by the drawable's intrinsic
      // width. Its height covers the parent from 0 to getHeight.
      DrawableKt.updateBounds(this.getDividerDrawable(), _x1, 0, _x1 + this.getDividerDrawable().getIntrinsicWidth(), parent.getHeight());
      this.getDividerDrawable().draw(canvas);
   }

   private final void drawEndDivider(Canvas canvas, RecyclerView parent) {
      ValueItemConfig config = (ValueItemConfig)this.getValueItemConfig().invoke();
      // The same half, rounded up. Size 5 gives 3, so with width 100 the end line ends at x = 300.
      // For an even size such as 4, floor and ceil are both 2, so the two lines meet at x = 200
      // from opposite sides.
      int ceil = (int)(float)Math.ceil((double)(this.getDividerSize() / 2.0F));
      int edge = ceil * config.getItemSize().getWidth();
      // The right edge is placed at edge, so the line extends leftward by the intrinsic width and
      // stays on the near side of that boundary.
      DrawableKt.updateBounds(this.getDividerDrawable(), edge - this.getDividerDrawable().getIntrinsicWidth(), 0, edge, parent.getHeight());
      this.getDividerDrawable().draw(canvas);
   }

   public void drawDividers(Canvas canvas, RecyclerView parent) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Intrinsics.checkNotNullParameter(parent, "parent");
      this.drawStartDivider(canvas, parent);
      this.drawEndDivider(canvas, parent);
   }
}
