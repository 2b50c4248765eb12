// Stand-in for androidx's FileProvider, which no registry here serves: it names a file by a content Uri.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Raw file path, unlike androidx's configured roots.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getPath()).build();
    }
}
