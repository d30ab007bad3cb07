/*
 * Link kinds, each tied to an integer code: NONE uses -1, and the others use 1 to 4.
 */
package app.linkify;

public enum LinkType {
   NONE(-1),
   URL(1),
   DOCUMENT(2),
   EMAIL(3),
   FILE(4);

   private final int code;

   private LinkType(int code) {
      this.code = code;
   }
}
