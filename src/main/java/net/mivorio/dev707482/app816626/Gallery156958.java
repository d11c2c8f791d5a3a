/*
 * Shows a grid of photo thumbnails taken from an asset folder listed in string-array resources,
 * and lets the user open a photo, share it, or set it as wallpaper from a long-press menu.
 * onCreate sizes square thumbnails from the display and builds PhotoAdapter, whose view holders
 * send taps to onPhotoClick and add menu entries whose item id is the adapter position.
 * onContextItemSelected routes by menu group: group 1 goes through the storage-permission check to
 * setAsWallpaper, and group 3 starts a share chooser for the asset. setAsWallpaper copies the
 * asset to public picture storage, finds or inserts its MediaStore row and offers an attach-data
 * chooser. WallpaperReceiver, registered in onCreate and unregistered in onDestroy, shows a toast
 * on a wallpaper change only while wallpaperPending is set.
 */
package net.mivorio.dev707482.app816626;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery156958 extends MivorioActivity implements PhotoClickListener {
  /**
   * Assigned only here; together with wallpaperEnabled it decides whether rows get a context menu
   * at all and which entries appear.
   */
  private static boolean shareEnabled = true;
  /**
   * Fixed once when the class loads, as the negation of ShareIntents.isSupported(). It gates the
   * wallpaper menu entry, the permission flow and setAsWallpaper itself.
   */
  private static final boolean wallpaperEnabled;


  static {
    wallpaperEnabled = !ShareIntents.isSupported();
  }

  /**
   * Static, so one helper is shared by every instance; shouldShowAds asks it.
   */
  private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();


  /**
   * Binds one thumbnail per entry of the index file array. The positions it hands out are later
   * used by getPhotoPath to index a second array, so both arrays must keep the same order and
   * length.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter {
    int arrayResId = R.array.Gallery156958_photo_index_files;

    Resources resources;
    String[] photoFiles;
    private ImageCache imageLoader = null;

    private final LayoutInflater inflater;
    private int thumbnailSize;
    private PhotoClickListener listener;

    @Override
    public final int getItemCount() {
      return photoFiles.length;
    }


    public PhotoAdapter(final Context context, int thumbnailSize, PhotoClickListener listener) {
      this.inflater = LayoutInflater.from(context);
      // One cache per adapter instance; every bind goes through it.
      imageLoader = ImageCache.create(context);

      resources = context.getResources();
      photoFiles = resources.getStringArray(arrayResId);

      this.thumbnailSize = thumbnailSize;
      this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

      if (photoViewHolder == null || photoViewHolder.thumbnail == null) {
        return;
      }

      // Uses the same asset folder prefix as getPhotoPath, so thumbnail and full photo live side
      // by side.
      String assetPath = "Gallery156958/gallery_816626_707482_156958/" + this.photoFiles[position];
      ThumbnailRequest request = new ThumbnailRequest(photoViewHolder.thumbnail, assetPath);

      // The tag records which asset the view is waiting for. It is cleared when load returns a
      // drawable at once, so a non-null tag marks a view whose image has not arrived yet.
      photoViewHolder.thumbnail.setTag(assetPath);
      // A null result leaves the view as it is here; the ImageView and path travel with the
      // request instead.
      BitmapDrawable bitmapDrawable = imageLoader.load(assetPath, request);
      if (bitmapDrawable != null) {
        photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
        photoViewHolder.thumbnail.setTag(null);
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
      // Every holder gets the same square size and the activity as listener.
      return new PhotoViewHolder(view, thumbnailSize, listener);
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      private PhotoClickListener listener;
      ImageView thumbnail = null;

      public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
        super(itemView);
        this.listener = listener;

        itemView.setOnClickListener(this);

        // Without this listener a long press shows no menu, so rows get one only if at least one
        // action is enabled.
        if (Gallery156958.wallpaperEnabled || Gallery156958.shareEnabled) {
          itemView.setOnCreateContextMenuListener(this);
        }

        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

        if (thumbnail != null) {
          // Forces a square of thumbnailSize on both sides, the value onCreate derived from the
          // display width.
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
          thumbnail.setLayoutParams(layoutParams);
        }
      }

      @Override
      public final void onClick(View view) {
        if (this.listener != null) {
          final int position = getAdapterPosition();
          // The adapter position is passed straight through; onPhotoClick sends it on as the
          // "index_position" extra.
          this.listener.onPhotoClick(position);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The position becomes the menu item id and the group id names the action (1 wallpaper, 3
        // share); onContextItemSelected reads both back.
        final int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (Gallery156958.wallpaperEnabled) {
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (Gallery156958.shareEnabled) {
          menu.add(3, position, 0, R.string.photo_context_menu_share);
        }
      }
    }
  }


  /**
   * An inner class, so it reads and clears the activity's wallpaperPending. This limits the toast
   * to one per change this activity started, and ignores changes made elsewhere.
   */
  private final class WallpaperReceiver extends BroadcastReceiver {
    private WallpaperReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  // Copy an asset into a public pictures folder on external storage and return the URI of the copy
  private Uri copyAssetToPictures(int position, boolean isWallpaper) {
    Uri uri = null;
    // An empty path means the array entry is empty, and nothing is copied.
    String copyPath = this.getPhotoPath(position);
    if (copyPath != "") {
      uri = Uri.parse(copyPath);
    } else {
      return null;
    }
    if (uri != null) {
      String filename = uri.getLastPathSegment();
      // The extension keeps its dot, e.g. "cat.png" gives ".png".
      String ext = filename.substring(filename.lastIndexOf("."));
      // Wallpaper copies are always renamed to "wallpaper" with the original extension ("cat.png"
      // becomes "wallpaper.png"); shared copies keep their own name.
      if (isWallpaper) {
        if (filename == null || "".equals(filename)) {
          filename = "wallpaper";
          ext = ".jpg";
        } else {
          ext = filename.substring(filename.lastIndexOf("."));
          filename = "wallpaper";
        }
      } else {
        if (filename == null || "".equals(filename)) {
          filename = "image";
          ext = ".jpg";
        }
      }

      File folder;
      // The public-directory call exists from API 8 on; older builds build the same Pictures
      // subfolder path by hand.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
      {
        folder = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                ), File.separator + "Tokyo Ghoul Wallpapers"
        );
      }
      else
      {
        folder = new File(
                Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                        + File.separator + "Tokyo Ghoul Wallpapers"
        );
      }
      if (!folder.exists()) {
        // Creates the folder along with any missing parent folders.
        folder.mkdirs();
      }

      String folderPath = folder.getAbsolutePath();
      String imagePath = (folderPath == null) ? null : uniqueFileUri(folderPath, filename, ext);

      Uri imageUri = null;
      File image = null;
      if (imagePath != null) {
        imageUri = Uri.parse(imagePath);
        if (imageUri != null) {
          image = new File(imageUri.getPath());
        }
      }

      if (image != null) {
        try {
          // openFd only works for assets stored uncompressed in the package; a compressed asset
          // fails with an IOException, which is handled below.
          AssetFileDescriptor afd = this.getResources().getAssets().openFd(copyPath);
          copyAsset(afd, image);

          //scan the file, so that it is available in MediaStore for the cursor to find it
          Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
          this.sendBroadcast(scanIntent);
        } catch (IOException e) {
          e.printStackTrace();
          // A missing or partial copy must not be found and offered by the caller.
          image.delete();
        }
      }
      // The URI is returned even when the copy failed. In that case the file was deleted, so
      // callers can tell by checking whether it exists.
      return imageUri;
    }
    return null;
  }

  private static String uniqueFileUri(String folder, String baseName, String ext)
  {
    String fileName = baseName + ext;
    File image = new File(folder, fileName);
    int i = 0;
    while (image.exists())
    {
      i++;
      fileName = baseName + i + ext;
      image = new File(folder, fileName);
    }
    return "file://" + folder + File.separator + fileName;
  }

  /**
   * Streams the asset in 8 KB chunks. Errors are logged and rethrown so the caller can delete a
   * partial file, and both streams are closed in the finally block.
   */
  private static void copyAsset(AssetFileDescriptor afd, File dst) throws IOException
  {
    InputStream in = null;
    OutputStream out = null;
    try
    {
      byte[] buff = new byte[8192];
      int len;
      in = new BufferedInputStream(afd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(dst));

      while ((len = in.read(buff)) != -1)
      {
        out.write(buff, 0, len);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      try
      {
        if (in != null)
        {
          in.close();
        }
        if (out != null)
        {
          out.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Reads the full-size file array, not the index array the adapter uses, and adds the shared
   * asset folder prefix. An empty entry gives "".
   */
  private String getPhotoPath(int position) {
    String[] photoFiles = this.getResources().getStringArray(R.array.Gallery156958_photo_files);
    if (photoFiles[position] != "") {
      return "Gallery156958/gallery_816626_707482_156958/" + photoFiles[position];
    } else {
      return "";
    }
  }


  /**
   * thumbnailSize and spanCount are computed in onCreate. layoutType 1 selects the grid; 0 or any
   * other value selects a single-column list.
   */
  private int thumbnailSize = 0;
  private int spanCount = 0;
  private int layoutType = 1;


  protected RecyclerView recyclerView;
  PhotoAdapter adapter;
  protected RecyclerView.LayoutManager layoutManager;

  private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;
  /**
   * permissionRequestCode and pendingPosition are set before a permission request. They are read
   * again from the dialog callback and from onRequestPermissionsResult.
   */
  int permissionRequestCode;
  private int pendingPosition;

  /**
   * -1 means not loaded yet; onCreate fills it from OptionsMenuHelper once.
   */
  int menuState = -1;

  @Override
  protected final boolean isHomeActivity() {
    return false;
  }

  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityType() {
    return "Photo Index";
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery156958_activity_title);
  }

  @Override
  protected final boolean shouldShowAds() {
    return adHelper.isAdEnabled(this, "none");
  }

  @Override
  protected final void setContentLayout() {
    this.setContentView(R.layout.photo_index_main);
  }

  @Override
  public final void loadAds() {
    super.loadAds();
    // The banner is also shown at the end of onCreate.
    AdManager.showBanner(this, (LinearLayout) this.findViewById(R.id.contentAdLayout));
  }

  private int lastIndex = -1;
  /**
   * Set just before each wallpaper attempt. It is cleared on failure or by the receiver once the
   * change broadcast arrives.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // An item id of NO_POSITION means the holder had no adapter position, so the item goes to
      // the superclass unhandled.
      case RecyclerView.NO_POSITION:
        break;
      default:
        switch (item.getGroupId()) {
          case 1:
            if (wallpaperEnabled) {
              // If permission is already granted, the wallpaper is set at once. Otherwise a
              // rationale dialog whose OK button asks for it is shown, or the request is made
              // directly. Either request ends in onRequestPermissionsResult with code 2.
              permissionRequestCode = REQUEST_WRITE_EXTERNAL_STORAGE;
              pendingPosition = item.getItemId();

              int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

              if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                  DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      // Both buttons share this listener; only OK acts, and Cancel just closes the
                      // dialog with pendingPosition left set.
                      switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                          ActivityCompat.requestPermissions(Gallery156958.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                          break;
                      }
                    }
                  };

                  new AlertDialog.Builder(this)
                          .setMessage(getString(R.string.file_save_permission_request))
                          .setPositiveButton(android.R.string.ok, onClickListener)
                          .setNegativeButton(android.R.string.cancel, onClickListener)
                          .create()
                          .show();
                } else {
                  ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
                }
              } else {
                setAsWallpaper(pendingPosition);
              }
            }
            break;
          case 2:
            break;
          case 3:
            if (shareEnabled) {
              Intent shareChooser = null;
              Intent shareIntent = new Intent(Intent.ACTION_SEND);
              // The MIME type is always JPEG, whatever the file's extension.
              shareIntent.setType("image/jpeg");
              String path = this.getPhotoPath(item.getItemId());
              if (path != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://net.mivorio.dev707482.app816626.provider.FileAssetProvider/" + path));
                shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
              }
              if (shareChooser != null) {
                startActivity(shareChooser);
                return true;
              }
            }
            break;
          default:
            return super.onContextItemSelected(item);
        }
        // Groups 1 to 3 report the item as handled even when the action was disabled or did
        // nothing.
        return true;
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Stays registered for the activity's whole life; onDestroy unregisters it.
    this.registerReceiver(wallpaperReceiver, wallpaperFilter);

    if (this.menuState == -1) {
      this.menuState = OptionsMenuHelper.getMenuState(this);
    }
    this.initOptionsMenu();

    recyclerView = (RecyclerView)findViewById(R.id.recycler);

    if (recyclerView != null) {
      Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
              .getDefaultDisplay();

      // Example for a 1000x1920 display: min(333, 640) = 333 and 1000/333 = 3; since 3 < 3.003 the
      // span rises to 4, and the size becomes 1000/4 = 250. Rounding the span up makes the columns
      // fill the full width exactly.
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      spanCount = display.getWidth() / thumbnailSize;
      if (spanCount < display.getWidth() / (double) thumbnailSize) {
        ++spanCount;
      }
      thumbnailSize = display.getWidth() / spanCount;

      // Tells RecyclerView that adapter changes do not alter its own size.
      recyclerView.setHasFixedSize(true);
      switch (layoutType) {
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          layoutManager = new GridLayoutManager(this, spanCount);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
      }

      recyclerView.setLayoutManager(layoutManager);
      adapter = new PhotoAdapter(this, thumbnailSize, this);

      if (layoutType == 1) {
        // Space the thumbnails evenly in grid mode
        SpacingDecoration gapDecoration = new SpacingDecoration(this, 4.0F);
        recyclerView.addItemDecoration(gapDecoration);
      }

      recyclerView.setAdapter(adapter);
    }

    AdManager.showBanner(this, (LinearLayout) this.findViewById(R.id.contentAdLayout));
  }

  @Override
  public final void onPhotoClick(int position) {
    try
    {
      // The detail activity is looked up by name at run time; if the class is absent, the tap is
      // silently ignored.
      Class<?> cls = Class.forName("net.mivorio.dev707482.app816626.Gallery156958_Content");
      Intent intent = new Intent(this, cls);
      // With CLEAR_TOP, an existing instance on the back stack is brought forward and the
      // activities above it are closed.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);

      IntentLauncher.launch(this, intent);
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with registerReceiver in onCreate.
    this.unregisterReceiver(this.wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_WRITE_EXTERNAL_STORAGE: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // pendingPosition still holds the position chosen in onContextItemSelected.
          this.setAsWallpaper(pendingPosition);
        }
        return;
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Has two routes. Below API 9, unless WallpaperHelper reports legacy mode, the asset is streamed
   * straight into WallpaperManager. Otherwise it is copied out and handed to another app through
   * an attach-data chooser.
   */
  private void setAsWallpaper(int position) {
    if (!wallpaperEnabled) {
      return;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isLegacy()) {
      String path = this.getPhotoPath(position);
      if (path != "") {
        try {
          // Set before the stream is applied so the resulting broadcast shows the success toast;
          // on IOException it is cleared and a failure toast is shown instead.
          this.wallpaperPending = true;
          InputStream s = this.getResources().getAssets().open(path);

          WallpaperManager wm = WallpaperManager.getInstance(this);
          try {
            wm.setStream(s);
          } finally {
            s.close();
          }
          return;
        } catch (IOException e) {
          this.wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          return;
        }
      } else {
        return;
      }
    }

    if (wallpaperEnabled) {
      String path = this.getPhotoPath(position);
      if (path != "") {

        // The copy is looked up by its file path in the DATA column. The scan broadcast sent
        // during the copy may not have run yet, so a missing row is inserted directly.
        Uri uri = copyAssetToPictures(position, wallpaperEnabled);
        File tempFile = new File(uri.getPath());
        String filePath = tempFile.getAbsolutePath();

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{ filePath }, null);
        Uri contentUri = null;
        if (cursor != null && cursor.moveToFirst()) {
          int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
          // For example, row id 42 gives the images URI with "/42" appended.
          contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (tempFile.exists()) {
          // If the file exists in file system but not in Media Store
          // add it to the media store
          ContentValues values = new ContentValues();
          values.put(MediaStore.Images.Media.DATA, filePath);
          contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
          contentUri = null;
        }
        if (cursor != null) {
          // The cursor is closed on every route once the URI is known.
          cursor.close();
        }
        if (contentUri != null) {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(contentUri, "image/*");
          intent.putExtra("mimeType", "image/*");
          // Grants the chosen app access to the MediaStore URI; NEW_TASK lets the chooser start as
          // its own task.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

          Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          try {
            // The app picked in the chooser sets the wallpaper; its broadcast shows the toast.
            this.wallpaperPending = true;
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException e) {
            // If no app can take the chooser, WallpaperHelper's chooser is tried first. Failing
            // that, the asset is streamed into WallpaperManager directly.
            if (WallpaperHelper.hasChooser()) {
              WallpaperHelper.openChooser(this);
              return;
            }

            // Default behavior
            try {
              if (path != "") {
                this.wallpaperPending = true;
                InputStream s2 = this.getResources().getAssets().open(path);

                WallpaperManager wm = WallpaperManager.getInstance(this);
                try {
                  wm.setStream(s2);
                } finally {
                  s2.close();
                }
                return;
              }
            } catch (IOException e2) {
              // A failed stream clears the flag so that an unrelated later wallpaper change shows
              // no success toast.
              this.wallpaperPending = false;
              Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
              return;
            } catch (NullPointerException e3) {
              return;
            }
          }
        }
      }
    }
  }
}
