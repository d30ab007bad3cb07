/*
 * Builds a new array of shape items in which relative coordinates are shifted by a vertical and a
 * horizontal offset and wrapped by masks read from Settings at construction. Rect and quad items
 * are rebuilt in their plain forms, keeping each relative flag and setting a type byte.
 * Convertible items are replaced by what their convert method returns, and any other item goes
 * into the result unchanged. The output keeps the input's length and order.
 */
package app.format;

import shapes.Convertible;
import shapes.Item;
import shapes.PlainQuadItem;
import shapes.PlainRectItem;
import shapes.QuadItem;
import shapes.RectItem;
import config.Settings;

public class ShapeTransformer
{
    /**
     * The masks are read once in the constructor, so later changes to Settings do not reach an
     * existing transformer.
     */
    private final int maskX;
    private final int maskY;

    public ShapeTransformer(Settings settings)
    {
        maskX = settings.getMaskX();
        maskY = settings.getMaskY();
    }

    // Relative coordinates are shifted by the offset and wrapped by the mask;
    // absolute ones are returned unchanged.
    private int applyMaskX(int v, int d, boolean condition)
    {
        // With maskX 255, offset 10 and a relative coordinate of 250, the result is 260 & 255 = 4.
        // An absolute coordinate of 250 stays 250, and the offset is ignored.
        return condition ? maskX & (v+d) : d;
    }

    private int applyMaskY(int v, int d, boolean condition)
    {
        return condition ? maskY & (v+d) : d;
    }

    public Item [] transform(Item [] input, int dy, int dx)
    {
        Item [] result = new Item[input.length];
        for (int i = 0; i < input.length; i++)
        {
            Item item = input[i];
            // Base items get -1 as their type byte and all others keep their own. Only the rect
            // and quad branches apply it.
            byte s = item.isBase() ? -1 : item.getTypeByte();
            Item next;
            // The branches are tested in order, so an item that is both a RectItem and Convertible
            // is rebuilt as a rect and never converted.
            if (item instanceof RectItem)
            {
                RectItem r = (RectItem)item;
                // transform takes dy before dx. Each Y coordinate is paired with dy and each X
                // coordinate with dx, with the offset as v and the item's own coordinate as d.
                next = new PlainRectItem(applyMaskY(dy, r.getY(), r.isYRelative()),
                    applyMaskX(dx, r.getX(), r.isXRelative()),
                    r.isYRelative(), r.isXRelative());
                next.setTypeByte(s);
            }
            else if (item instanceof QuadItem)
            {
                QuadItem qi = (QuadItem)item;
                next = new PlainQuadItem(
                    applyMaskY(dy, qi.getY1(), qi.isY1Relative()),
                    applyMaskY(dy, qi.getY2(), qi.isY2Relative()),
                    applyMaskX(dx, qi.getX1(), qi.isX1Relative()),
                    applyMaskX(dx, qi.getX2(), qi.isX2Relative()),
                    qi.isY1Relative(), qi.isY2Relative(),
                    qi.isX1Relative(), qi.isX2Relative());
                next.setTypeByte(s);
            }
            else if (item instanceof Convertible)
            {
                next = ((Convertible)item).convert();
            }
            else
            {
                // These items are shared between the input and result arrays, not copied.
                next = item;
            }
            result[i] = next;
        }
        return result;
    }
}
