/*
 * Shares either an image saved in the app's files directory or the launcher icon, together with a
 * text link, through the system chooser. OnClickShare picks the bitmap and shareBitmap writes it
 * into the cache directory through the static saveBitmapAtLocation. shareBitmap then exposes the
 * file through a FileProvider URI, grants access to every app that can receive the send intent,
 * and starts the chooser.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.gameking.kidslearning.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity {

    AppActivity _appActivity;

    public ShareActivity(AppActivity activity) {
        _appActivity = activity;
    }

    /**
     * Any existing file is deleted first so the new encoding replaces it completely. An
     * IOException is printed and swallowed, so the caller can't tell the write failed.
     */
    public static void saveBitmapAtLocation(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality, File file)
    {
        if (file.exists())
        {
            file.delete();
        }
        try
        {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

            bitmap.compress(compressFormat, quality, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }

    public  enum WHAT_TO_SHARE{
        SHAREIMAGE,
        SHAREICON
    }

    public void OnClickShare(WHAT_TO_SHARE what_to_share) {
        Bitmap BitmapToShare = null;


        if (what_to_share == WHAT_TO_SHARE.SHAREIMAGE) {

            // Reads imageNameToSave.png from the files directory. If that file is missing,
            // decodeFile returns null and the null bitmap is passed on.
            ContextWrapper cw              = new ContextWrapper(_appActivity);
            String  directory              = cw.getFilesDir().getPath();
            String  screenName             = "imageNameToSave" ;
            String  myImage                = directory + "/"  +screenName+".png" ;
            File imagePath = new File(myImage);
            BitmapToShare = BitmapFactory.decodeFile(imagePath.getAbsolutePath());
            ArrayList imageUriList = new ArrayList();
            imageUriList.add(Uri.parse(myImage));

        }
        else if (what_to_share == WHAT_TO_SHARE.SHAREICON) {
            BitmapToShare = BitmapFactory.decodeResource(_appActivity.getResources(), R.mipmap.ic_launcher);

        }
        // Any other value, including null, leaves the bitmap null. The boolean result of
        // shareBitmap is ignored.
        shareBitmap(_appActivity, BitmapToShare);
        return;
    }

    public boolean shareBitmap(Context context, Bitmap bitmap) {
        try {

            // With apkType PLAY the link is a store link built from the package name; any other
            // type uses AppActivity.myURL.
            String CurrentURL = (_appActivity.apkType==AppActivity.apkTYPE.PLAY)?"http://play.google.com/store/apps/details?id=" +context.getPackageName():AppActivity.myURL;

            // The cache file name never changes, so each share overwrites the previous one. It is
            // written as JPEG at quality 100.
            File file = new File(context.getCacheDir(), "Share.png");
            saveBitmapAtLocation(bitmap, Bitmap.CompressFormat.JPEG, 100, file);
            // The authority is the package name plus .fileprovider. It must match the app's
            // declared provider, otherwise getUriForFile throws and the catch returns false.
            Uri imgUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            intent.putExtra(Intent.EXTRA_STREAM, imgUri);
            intent.putExtra(Intent.EXTRA_TEXT,"try this amazing app :  " + CurrentURL  );
            intent.setType("image/*");

            // Permission is granted to each resolved package because the chooser's final target
            // isn't known beforehand. MATCH_DEFAULT_ONLY limits this to activities that accept the
            // default category.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                context.grantUriPermission(resolveInfo.activityInfo.packageName, imgUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            context.startActivity(Intent.createChooser(intent, "choose app"));

        } catch (Exception ex) {
            // Every failure, including a null bitmap reaching compress, ends here and is reported
            // as false.
            ex.printStackTrace();
            return false;
        }
        return true;
    }

}
