/*
 * Loads every image path from the media store into a list once, shows it in a three-column grid,
 * and ends by one of two routes. A tap in single mode goes through pick, which may crop into the
 * cache folder first; a tap in multi mode toggles the item in selected until the complete button
 * returns that list. The camera tile asks for permission, has the photo written into the app's
 * pictures folder through a FileProvider URI, and feeds it back through the same routes. Each
 * route ends in returnItems, which sets the result and finishes.
 */
package cn.vallarix.piecework.shop.android.imagepick.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.imagepick.ImagePicker;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;
import cn.vallarix.piecework.shop.android.imagepick.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Grid of the device's images, newest first, with a camera tile when ImagePicker shows one. In
 * single mode a tap picks the image, cropped when crop is on; in multi mode taps select up to the
 * select limit and "完成" returns them. The result is RESULT_CODE_ITEMS with the items under
 * EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends AppCompatActivity {
    /**
     * The result code is this value rather than RESULT_OK, so a caller must compare against it to
     * read the items.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /**
     * Serves both as the permission request code and as the camera's activity request code.
     */
    private static final int REQUEST_CAMERA = 1001;

    private ImagePicker imagePicker;
    private ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Multi mode selection in tap order; ImageItem compares paths ignoring case, so remove and
     * contains find an item by its path.
     */
    private ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView tv_complete;
    /**
     * Kept between starting the camera and its result, so onActivityResult can read the path the
     * camera wrote to.
     */
    private File takeImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("图片");
        tv_complete = findViewById(R.id.tv_complete);
        // The complete button only makes sense for multi mode, so single mode hides it.
        tv_complete.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        tv_complete.setOnClickListener(v -> returnItems(selected));
        // Filled before the adapter is set, so the first layout already counts every image.
        loadImages();
        RecyclerView rv_images = findViewById(R.id.rv_images);
        rv_images.setLayoutManager(new GridLayoutManager(this, 3));
        rv_images.setAdapter(new GridAdapter());
    }

    private void loadImages() {
        // Only the DATA column is asked for, so column 0 below is the file path; DATE_ADDED DESC
        // puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, and the grid shows the camera tile alone when it is
        // on.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.path = cursor.getString(0);
            images.add(item);
        }
        cursor.close();
    }

    private void onImageClick(ImageItem item) {
        if (!imagePicker.isMultiMode()) {
            pick(item);
        } else if (selected.remove(item)) {
            updateComplete();
        } else if (selected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(item);
            updateComplete();
        }
    }

    private void updateComplete() {
        tv_complete.setText("完成(" + selected.size() + "/" + imagePicker.getSelectLimit() + ")");
    }

    /**
     * Single mode: returns the image, or its crop when crop is on.
     */
    private void pick(ImageItem item) {
        ArrayList<ImageItem> result = new ArrayList<>();
        if (imagePicker.isCrop()) {
            ImageItem cropped = new ImageItem();
            // The timestamp in the name keeps each crop in its own file in the cache folder.
            cropped.path = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg").getPath();
            try {
                CropImageView.crop(new File(item.path), new File(cropped.path), imagePicker.getStyle(),
                        imagePicker.getFocusWidth(), imagePicker.getFocusHeight(),
                        imagePicker.getOutPutX(), imagePicker.getOutPutY(), imagePicker.isSaveRectangle());
            } catch (IOException e) {
                // On a failed crop nothing is returned and the screen stays open for another
                // choice.
                Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The caller receives the cropped file's path, not the original image.
            item = cropped;
        }
        result.add(item);
        returnItems(result);
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        // The ArrayList of Serializable items travels as one extra.
        data.putExtra(EXTRA_RESULT_ITEMS, items);
        setResult(RESULT_CODE_ITEMS, data);
        finish();
    }

    private void onCameraClick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The method returns here and is run again from onRequestPermissionsResult once the
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        takeImageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider.getUriForFile throws unless a provider with this authority covers the
        // pictures folder; the camera app writes through the URI, which is why write permission is
        // granted on the next line.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", takeImageFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted camera permission retries the capture; every other outcome ends in the
        // toast.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onCameraClick();
        } else {
            Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A photo just taken counts as one picked image; in multi mode it joins the selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns another result code and changes nothing.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            ImageItem item = new ImageItem();
            item.path = takeImageFile.getPath();
            if (!imagePicker.isMultiMode()) {
                pick(item);
            } else if (selected.size() < imagePicker.getSelectLimit()) {
                selected.add(item);
                returnItems(selected);
            }
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridHolder> {
        /**
         * 1 puts the camera tile at position 0 and shifts every image one place down; 0 leaves
         * images starting at position 0.
         */
        private int offset = imagePicker.isShowCamera() ? 1 : 0;
        /**
         * Thumbnails are decoded at one third of the screen width, e.g. 360 px squares on a 1080
         * px wide screen.
         */
        private int size = getResources().getDisplayMetrics().widthPixels / 3;

        @Override
        public int getItemCount() {
            return images.size() + offset;
        }

        @Override
        public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridHolder(getLayoutInflater().inflate(R.layout.item_image_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(GridHolder holder, int position) {
            // Holders are reused, so both branches set the camera label and checkbox visibility
            // again instead of relying on the layout defaults.
            if (position < offset) {
                holder.iv_thumb.setImageResource(R.drawable.bg_btn_pre);
                holder.tv_camera.setVisibility(View.VISIBLE);
                holder.cb_check.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> onCameraClick());
                return;
            }
            // With the camera tile on, position 4 shows images[3].
            ImageItem item = images.get(position - offset);
            imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, holder.iv_thumb, size, size);
            holder.tv_camera.setVisibility(View.GONE);
            holder.cb_check.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
            holder.cb_check.setChecked(selected.contains(item));
            holder.itemView.setOnClickListener(v -> {
                onImageClick(item);
                // Rebinding the tapped cell refreshes its checkbox from selected.
                notifyItemChanged(position);
            });
        }

        class GridHolder extends RecyclerView.ViewHolder {
            ImageView iv_thumb;
            TextView tv_camera;
            CheckBox cb_check;

            GridHolder(View itemView) {
                super(itemView);
                iv_thumb = itemView.findViewById(R.id.iv_thumb);
                tv_camera = itemView.findViewById(R.id.tv_camera);
                cb_check = itemView.findViewById(R.id.cb_check);
            }
        }
    }
}
