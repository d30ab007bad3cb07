package app.document;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * Wrapper class for documents stored in a document provider.
 */
public abstract class DocumentFile {
    private final DocumentFile mParent;

    DocumentFile(DocumentFile parent) {
        mParent = parent;
    }

    // Builds the document Uri for the root of the given tree Uri.
    public static DocumentFile fromTreeUri(Context context, Uri uri) {
        // A tree Uri is not itself a document Uri, so its root document id is read and turned into
        // one before wrapping.
        String documentId = DocumentsContract.getTreeDocumentId(uri);
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);
        // The root has no parent; children get the directory they were listed or created from.
        return new TreeDocumentFile(null, context, documentUri);
    }

    /**
     * Create a new document as a direct child of this directory.
     * @param mimeType The new document's mimetype.
     * @param displayName The new document's display name.
     * @return A DocumentFile that represents the newly created document,
     * or null if it could not be created.
     */
    public abstract DocumentFile createFile(String mimeType, String displayName);

    /**
     * Delete this document.
     * @return true when this document has successfully deleted.
     */
    public abstract boolean delete();

    /**
     * Return the name of this document.
     * @return the name of the document.
     */
    public abstract String getName();

    /**
     * Return a Uri for the underlying document represented by this file.
     * @return the Uri of the document.
     */
    public abstract Uri getUri();

    /**
     * List all children contained directly under this directory.
     * @return an array of the containing files.
     */
    public abstract DocumentFile[] listFiles();

    /**
     * Find a file in a direct child of this directory by display name.
     * @param displayName The name of the file to find.
     * @return A DocumentFile indicating the file with the desired name,
     * or null if it does not exist.
     */
    public DocumentFile findFile(String displayName) {
        // Names are looked up one child at a time, so the cost grows with the number of children.
        for (DocumentFile doc : listFiles()) {
            // The match is exact and case-sensitive, and the first child found wins when names
            // repeat.
            if (displayName.equals(doc.getName())) {
                return doc;
            }
        }
        // Also reached when listing fails, because listFiles then returns an empty array.
        return null;
    }
}
