/*
 * Copies the app's database file and each user's shared preferences to a fixed folder on external
 * storage and back, and saves, loads and deletes per-user photo PNGs under the same folder. A
 * backup copies the database, then serializes the preferences map of every user in that database
 * into a per-user file. A restore copies the database back first and only then reads the users
 * from it to reload each preferences file. isStorageAvailable gates each operation, and errors end
 * as false, null, a toast or a printed stack trace.
 */
package com.selrelio.ept.lite.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.selrelio.ept.lite.CommonActivity;
import com.selrelio.ept.lite.R;
import com.selrelio.ept.lite.data.DatabaseHolder;
import com.selrelio.ept.lite.data.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseBackupHelper {

    private static String DB_NAME = "EasyPregnancyTrackerDB";
    private static String BACKUP_DIR = "/easypregnancytracker";
    private static String PHOTOS_DIR = BACKUP_DIR + "/photos/";
    private static String PREFS_DIR = BACKUP_DIR + "/sharedpref/";
    private static String DB_BACKUP_FILE_NAME = "EasyPregnancyTrackerDBTmp.db";
    private static String PREFS_BACKUP_FILE_NAME = "sharedpref.txt";
    /**
     * Names accepted while restoring preferences: the map and set classes, the boxed value types,
     * and Number, which serialized Integer, Long and Float carry as their superclass.
     */
    private static final List<String> PREFS_VALUE_CLASSES = Arrays.asList(
            "java.util.HashMap", "java.util.LinkedHashMap", "java.util.HashSet", "java.util.LinkedHashSet",
            "java.lang.Number", "java.lang.Boolean", "java.lang.Float", "java.lang.Integer",
            "java.lang.Long", "java.lang.String");

    /**
     * Any class name outside the list throws InvalidClassException before an object of it is
     * built; restoreSharedPrefs catches that as an IOException and returns false, leaving the
     * preferences unchanged because clear has not run yet.
     */
    private static ObjectInputStream openPrefsInput(FileInputStream fis) throws IOException {
        return new ObjectInputStream(fis) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!PREFS_VALUE_CLASSES.contains(name)) {
                    throw new InvalidClassException(name, "Unexpected class in preferences backup");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * The context is cast to Activity only to show toasts, so a plain Context works when
     * showMessages is false; unwritable storage returns false with no message.
     */
    public static boolean backupDatabase(Context self, final boolean showMessages) {
        boolean result = false;
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (isStorageAvailable(true)) {
                File currentDB = self.getDatabasePath(DB_NAME);
                File sdDir = new File(sd, BACKUP_DIR);
                if (!sdDir.exists()) {
                    // The mkdirs result is not checked, so a failure surfaces as an exception when
                    // the backup file is opened.
                    sdDir.mkdirs();
                }
                // The single backup file is overwritten each time, with the full source size
                // requested from position 0.
                File backupDB = new File(sdDir.getAbsoluteFile(), DB_BACKUP_FILE_NAME);
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    try {
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        src.close();
                        dst.close();
                    }
                    if (showMessages) {
                        AppHelper.showToastResId((Activity) self, R.string.backup_is_successful);
                    }
                    // Preferences are saved only after the database copy, and their per-user
                    // results are ignored, so true means the database was copied even if a
                    // preferences file failed; the success toast has already been shown by then.
                    backupAllPreferences(self);
                    result = true;
                } else {
                	if (showMessages) {
                        AppHelper.showToastResId((Activity) self, R.string.current_db_isnot_available);
                	}
                }
            }
        } catch (Exception e) {
            if (showMessages) {
                AppHelper.showToast((Activity) self, e.toString(), true);
            }
        }
        return result;
    }

    /**
     * Readable storage is enough, so a read-only mount works; both files must exist, and a missing
     * current database stops the restore rather than creating one.
     */
    public static boolean restoreDatabase(CommonActivity self) {
        boolean result = false;
        try {
            File sd = Environment.getExternalStorageDirectory();
            if (isStorageAvailable(false)) {
                File currentDB = self.getDatabasePath(DB_NAME);
                File backupDB = new File(sd, BACKUP_DIR + File.separator + DB_BACKUP_FILE_NAME);
                if (backupDB.exists()) {
                    if (currentDB.exists()) {
                        FileChannel src = new FileInputStream(backupDB).getChannel();
                        FileChannel dst = new FileOutputStream(currentDB).getChannel();
                        try {
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            src.close();
                            dst.close();
                        }
                        AppHelper.showToastResId(self, R.string.restore_is_successful);
                        // Runs after the copy because the user list is read from the restored
                        // database, so each user's id and preferences name come from the backup.
                        restoreAllPreferences(self);
                        result = true;
                    } else {
                    	AppHelper.showToastResId(self, R.string.current_db_isnot_available);
                    }
                } else {
                	AppHelper.showToastResId(self, R.string.backup_isnot_available);
                }
            }
        } catch (Exception e) {
        	AppHelper.showToast(self, e.toString(), true);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static boolean restoreSharedPrefs(CommonActivity self, int userKey, String prefName) {
        boolean result = false;
        // Reads sharedpref/<userKey>/sharedpref.txt under the storage root; a missing file returns
        // false without touching the preferences.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + PREFS_DIR + userKey + File.separator + PREFS_BACKUP_FILE_NAME);
        if (file.exists()) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = new FileInputStream(file);
                ois = openPrefsInput(fis);
                SharedPreferences sp = self.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                Map<String, ?> mapValue = (Map) ois.readObject();
                SharedPreferences.Editor editor = sp.edit();
                // Clearing first removes keys absent from the backup; values of any type not
                // listed below are dropped, and commit writes synchronously.
                editor.clear();
                for (Map.Entry<String, ?> entry : mapValue.entrySet()) {
                    Object obj = entry.getValue();
                    String key = entry.getKey();
                    if (obj instanceof Boolean) {
                        editor.putBoolean(key, ((Boolean) obj).booleanValue());
                    } else if (obj instanceof Float) {
                        editor.putFloat(key, ((Float) obj).floatValue());
                    } else if (obj instanceof Integer) {
                        editor.putInt(key, ((Integer) obj).intValue());
                    } else if (obj instanceof Long) {
                        editor.putLong(key, ((Long) obj).longValue());
                    } else if (obj instanceof String) {
                        editor.putString(key, ((String) obj));
                    } else if (obj instanceof Set) {
                        editor.putStringSet(key, (Set<String>) obj);
                    }
                }
                editor.commit();
                result = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the object stream also closes the file stream, so the file stream is
                    // closed directly only when wrapping it failed.
                    if (ois != null) {
                        ois.close();
                    } else if (fis != null) {
                        fis.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    private static void restoreAllPreferences(CommonActivity self) {
        List<User> users = DatabaseHolder.getUserDb(self).getAllUsers();
        for (User u : users) {
            restoreSharedPrefs(self, u.id, u.prefName);
        }
    }

    /**
     * Writes the whole getAll map as one serialized object into
     * sharedpref/<userKey>/sharedpref.txt, replacing any earlier file.
     */
    private static boolean backupSharedPrefs(Context self, int userKey, String prefName) {
        boolean result = false;
        ObjectOutputStream output = null;
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + PREFS_DIR + userKey;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File sdDir = new File(dir.getAbsoluteFile(), PREFS_BACKUP_FILE_NAME);
            output = new ObjectOutputStream(new FileOutputStream(sdDir));
            SharedPreferences sp = self.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            Map<String, ?> mapValue = sp.getAll();
            output.writeObject(mapValue);
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    private static void backupAllPreferences(Context self) {
        // Only users stored in the current database get a preferences file.
        List<User> users = DatabaseHolder.getUserDb(self).getAllUsers();
        for (User u : users) {
            backupSharedPrefs(self, u.id, u.prefName);
        }
    }
    
    /**
     * Writing requires MEDIA_MOUNTED; reading also accepts MEDIA_MOUNTED_READ_ONLY, and any other
     * state gives false.
     */
    private static boolean isStorageAvailable(boolean writable) {
        String state = Environment.getExternalStorageState();
        boolean externalStorageAvailable = false;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalStorageAvailable = true;
        } else if (!writable && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalStorageAvailable = true;
        }
        return externalStorageAvailable;
    }

    /**
     * Saves to photos/<current user id>/<email>/photo<currentDate>.png; deletePhoto, loadPhoto and
     * getPhotoPath build the same path, so they must change together. Any failure returns false.
     */
    public static boolean savePhoto(Context context, Bitmap bmp, String email, int currentDate) {
        boolean result = false;
        try {
            if (isStorageAvailable(true)) {
                File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + PHOTOS_DIR + PrefsUtils.getCurrentUserId(context) + File.separator + email);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File imageFile = new File(path, "photo" + currentDate + ".png");

                FileOutputStream out = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality value 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                result = true;
            }
        } catch (Exception e) {
            // NOP
        }
        return result;
    }

    /**
     * Returns the same temp_photo.png path every time without creating the file, only its folder;
     * null when storage is not readable or on error.
     */
    public static File getTempPhotoFile() {
        File result = null;
        try {
            if (isStorageAvailable(false)) {
                String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + PHOTOS_DIR;
                File path = new File(fullPath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                result = new File(path, "temp_photo.png");
            }
        } catch (Exception e) {
            // NOP
        }
        return result;
    }

    /**
     * Overwrites tmp/statistics.png on each call and returns its absolute path, or null when
     * storage is not writable or writing fails.
     */
    public static String saveStatisticsImage(Bitmap bmp) {
        String result = null;
        try {
            if (isStorageAvailable(true)) {
                String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + BACKUP_DIR + "/tmp";
                File path = new File(fullPath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File imageFile = new File(path, "statistics.png");

                FileOutputStream out = new FileOutputStream(imageFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                result = imageFile.getAbsolutePath();
            }
        } catch (Exception e) {
            // NOP
        }
        return result;
    }

    public static boolean deletePhoto(Context context, String email, int currentDate) {
        boolean result = false;
        try {
            if (isStorageAvailable(true)) {
                // False both when the file is missing and on error.
                result = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + PHOTOS_DIR + PrefsUtils.getCurrentUserId(context) + File.separator + email + "/photo" + currentDate + ".png").delete();
            }
        } catch (Exception e) {
            // NOP
        }
        return result;
    }

    public static Bitmap loadPhoto(Context context, String email, int currentDate) {
        Bitmap bitmap = null;
        try {
            if (isStorageAvailable(false)) {
                // decodeFile returns null for a missing or unreadable file, so null covers absence
                // as well as failure.
                bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + PHOTOS_DIR + PrefsUtils.getCurrentUserId(context) + File.separator + email + "/photo" + currentDate + ".png");
            }
        } catch (Exception e) {
            // NOP
        }
        return bitmap;
    }

    public static String getPhotoPath(Context context, String email, int currentDate) {
        String result = null;
        try {
            if (isStorageAvailable(false)) {
                // The path is built without checking that the file exists.
                result = Environment.getExternalStorageDirectory().getAbsolutePath() + PHOTOS_DIR + PrefsUtils.getCurrentUserId(context) + File.separator + email + "/photo" + currentDate + ".png";
            }
        } catch (Exception e) {
            // NOP
        }
        return result;
    }

    /**
     * Deletes only the files directly inside the email folder; the folder stays, and non-empty
     * subfolders remain because File.delete fails on them.
     */
    public static void deletePhotos(Context context, String email) {
        try {
            if (isStorageAvailable(true)) {
                File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + PHOTOS_DIR + PrefsUtils.getCurrentUserId(context) + File.separator + email);
                if (path.exists()) {
                    String[] children = path.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(path, children[i]).delete();
                    }
                }
            }
        } catch (Exception e) {
            // NOP
        }
    }
}
