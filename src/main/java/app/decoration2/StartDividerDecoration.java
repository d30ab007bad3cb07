package app.decoration2;

import T3.m_2;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import app.decoration.BaseDividerDecoration;
import app.graphics.ViewBounds;
import app.valueitem.DividerConfig;

public final class StartDividerDecoration extends BaseDividerDecoration {
   public StartDividerDecoration(int dividerSize, Drawable dividerDrawable, S3.a_2 valueItemConfigProvider) {
      super(dividerSize, dividerDrawable, valueItemConfigProvider);
      m_2.g(dividerDrawable, "dividerDrawable");
      m_2.g(valueItemConfigProvider, "valueItemConfigProvider");
   }

   private final void drawStartDivider(Canvas canvas, RecyclerView parent) {
      DividerConfig config = (DividerConfig)this.getValueItemConfig().h();
      // Example: dividerSize 5 and width 100 give floor 2, so x is 200 and the drawable extends
      // right from that line.
      int floor = (int)(float)Math.floor((double)(this.getDividerSize() / 2.0F));
      int _x1 = floor * config.getItemSize().getWidth();
      // The drawable is shared, so its bounds must be set just before each draw.
      ViewBounds.updateBounds(this.getDividerDrawable(), _x1, 0, _x1 + this.getDividerDrawable().getIntrinsicWidth(), parent.getHeight());
      this.getDividerDrawable().draw(canvas);
   }

   private final void drawEndDivider(Canvas canvas, RecyclerView parent) {
      DividerConfig config = (DividerConfig)this.getValueItemConfig().h();
      // Example: dividerSize 5 and width 100 give ceil 3, so the drawable ends at x 300. For even
      // sizes, floor and ceil match and both dividers meet at one line from opposite sides.
      int ceil = (int)(float)Math.ceil((double)(this.getDividerSize() / 2.0F));
      int edge = ceil * config.getItemSize().getWidth();
      ViewBounds.updateBounds(this.getDividerDrawable(), edge - this.getDividerDrawable().getIntrinsicWidth(), 0, edge, parent.getHeight());
      this.getDividerDrawable().draw(canvas);
   }

   public void drawDividers(Canvas canvas, RecyclerView parent) {
      m_2.g(canvas, "canvas");
      m_2.g(parent, "parent");
      // Each draw method sets its own bounds first, so either order gives the same positions.
      this.drawStartDivider(canvas, parent);
      this.drawEndDivider(canvas, parent);
   }
}
