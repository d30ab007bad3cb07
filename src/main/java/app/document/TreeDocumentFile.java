/*
 * Backs DocumentFile with a document Uri inside a granted tree and turns each operation into a
 * DocumentsContract or ContentResolver call. Children and newly created documents are wrapped as
 * new instances that share this Context and record this one as parent. Provider failures never
 * propagate: creation gives null, deletion false, and listing returns whatever rows were read
 * before a warning is logged.
 */
package app.document;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.util.ArrayList;

class TreeDocumentFile extends DocumentFile {
    private Context context;
    private Uri uri;

    TreeDocumentFile(DocumentFile parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    /**
     * Runtime exceptions from close pass through, while checked ones are dropped so the finally
     * block in listFiles does not replace the query outcome; a null resource is skipped.
     */
    private static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Any exception from the provider call becomes a null Uri, which createFile then reports as a
     * null DocumentFile.
     */
    private static Uri createDocument(Context context, Uri self, String mimeType, String displayName) {
        try {
            return DocumentsContract.createDocument(context.getContentResolver(), self, mimeType, displayName);
        } catch (Exception e) {
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        Uri result = createDocument(context, uri, mimeType, displayName);
        return (result != null) ? new TreeDocumentFile(this, context, result) : null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean delete() {
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return DocumentNames.getDisplayName(context, uri);
    }

    /** {@inheritDoc} */
    @Override
    public Uri getUri() {
        return uri;
    }

    /** {@inheritDoc} */
    @Override
    public DocumentFile[] listFiles() {
        final ContentResolver resolver = context.getContentResolver();
        // Children are queried through the tree Uri with this document's own id, so each child Uri
        // is built within the same tree.
        final Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri,
                DocumentsContract.getDocumentId(uri));
        final ArrayList<Uri> results = new ArrayList<Uri>();
        Cursor c = null;
        try {
            // Only the document id column is requested; each id is rebuilt into a tree-based
            // document Uri below.
            c = resolver.query(childrenUri, new String[] {
                    DocumentsContract.Document.COLUMN_DOCUMENT_ID
            }, null, null, null);
            while (c.moveToNext()) {
                final String documentId = c.getString(0);
                final Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);
                results.add(documentUri);
            }
        } catch (Exception e) {
            // A null cursor or any provider error ends up here, and rows read before it are still
            // returned.
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            closeQuietly(c);
        }
        // The result is an empty array, never null, when no row was read.
        final Uri[] result = results.toArray(new Uri[results.size()]);
        final DocumentFile[] resultFiles = new DocumentFile[result.length];
        for (int i = 0; i < result.length; i++) {
            resultFiles[i] = new TreeDocumentFile(this, context, result[i]);
        }
        return resultFiles;
    }
}
