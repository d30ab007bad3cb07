/*
 * Supplies attributes. Links and link type default to null unless an implementation overrides
 * them.
 */
package app.linkify;

import java.util.List;
import java.util.Map;

public interface LinkProvider {
   Map getAttributes();

   default List getLinks() {
      return null;
   }

   default Enum getLinkType() {
      return null;
   }
}
