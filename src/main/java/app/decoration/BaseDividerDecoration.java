package app.decoration;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

/**
 * Abstract base class for item decorations that draw dividers in a {@link RecyclerView}.
 *
 * <p>Subclasses implement the logic for drawing dividers.
 */
public abstract class BaseDividerDecoration extends RecyclerView.ItemDecoration {
  private final int dividerSize;
  private final Drawable dividerDrawable;
  /**
   * Stored only for subclasses; this class never calls it.
   */
  private final Function0 valueItemConfig;

  /**
   * Creates a new BaseDividerDecoration.
   *
   * @param dividerSize the size of the divider
   * @param dividerDrawable the drawable to use for the divider
   * @param valueItemConfigProvider a provider for the item configuration
   */
  public BaseDividerDecoration(
      int dividerSize, Drawable dividerDrawable, Function0 valueItemConfigProvider) {
    super();

    // A null drawable or provider fails here, so the getters never return null.
    Intrinsics.checkNotNullParameter(dividerDrawable, "dividerDrawable");
    Intrinsics.checkNotNullParameter(valueItemConfigProvider, "valueItemConfigProvider");

    // dividerSize is not range-checked; zero or negative values reach subclasses unchanged.
    this.dividerSize = dividerSize;
    this.dividerDrawable = dividerDrawable;
    this.valueItemConfig = valueItemConfigProvider;
  }

  @Override
  public void onDraw(
      Canvas canvas,
      RecyclerView parent,
      RecyclerView.State state) {
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(state, "state");

    // The base onDraw runs first, then the subclass dividers. Both draw beneath the item views, as
    // all onDraw output does.
    super.onDraw(canvas, parent, state);
    drawDividers(canvas, parent);
  }

  /**
   * Draws the dividers on the canvas.
   *
   * @param canvas the canvas to draw on
   * @param parent the RecyclerView
   */
  public abstract void drawDividers(Canvas canvas, RecyclerView parent);

  /**
   * Gets the drawable used for the divider.
   *
   * @return the divider drawable
   */
  protected final Drawable getDividerDrawable() {
    return dividerDrawable;
  }

  /**
   * Gets the size of the divider.
   *
   * @return the divider size
   */
  protected final int getDividerSize() {
    return dividerSize;
  }

  /**
   * Gets the config.
   *
   * @return the item configuration
   */
  protected final Function0 getValueItemConfig() {
    return valueItemConfig;
  }
}
