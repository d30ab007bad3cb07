package app.decoration2;

import T3.m_2;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import app.decoration.BaseDividerDecoration;
import app.graphics.ViewBounds;
import app.valueitem.DividerConfig;

public final class TopDividerDecoration extends BaseDividerDecoration {
   public TopDividerDecoration(int dividerSize, Drawable dividerDrawable, S3.a_2 valueItemConfigProvider) {
      super(dividerSize, dividerDrawable, valueItemConfigProvider);
      m_2.g(dividerDrawable, "dividerDrawable");
      m_2.g(valueItemConfigProvider, "valueItemConfigProvider");
   }

   private final void drawTopDivider(Canvas canvas, RecyclerView parent) {
      DividerConfig config = (DividerConfig)this.getValueItemConfig().h();
      // Example: dividerSize 5 and height 40 give ceil 3, so the drawable ends at y 120.
      int ceil = (int)(float)Math.ceil((double)(this.getDividerSize() / 2.0F));
      int _x1 = ceil * config.getItemSize().getHeight();
      // The shared drawable's bounds are reset here, so updateBounds must stay before draw.
      ViewBounds.updateBounds(this.getDividerDrawable(), 0, _x1 - this.getDividerDrawable().getIntrinsicHeight(), parent.getWidth(), _x1);
      this.getDividerDrawable().draw(canvas);
   }

   private final void drawBottomDivider(Canvas canvas, RecyclerView parent) {
      DividerConfig config = (DividerConfig)this.getValueItemConfig().h();
      // Example: dividerSize 5 and height 40 give floor 2, so the drawable starts at y 80. With
      // even sizes, both edges coincide.
      int floor = (int)(float)Math.floor((double)(this.getDividerSize() / 2.0F));
      int edge = floor * config.getItemSize().getHeight();
      ViewBounds.updateBounds(this.getDividerDrawable(), 0, edge, parent.getWidth(), edge + this.getDividerDrawable().getIntrinsicHeight());
      this.getDividerDrawable().draw(canvas);
   }

   public void drawDividers(Canvas canvas, RecyclerView parent) {
      m_2.g(canvas, "canvas");
      m_2.g(parent, "parent");
      // Both draws reuse one drawable; each sets its own bounds first, so the order does not
      // affect position.
      this.drawBottomDivider(canvas, parent);
      this.drawTopDivider(canvas, parent);
   }
}
