/*
 * Draws one attachment thumbnail as four stacked layers in a FrameLayout. The bottom layer is a
 * vertical column holding the image and an optional one-line description. Above it sit a
 * translucent dark overlay, a centered percentage label and a centered error icon, added in that
 * order so each later layer draws over the earlier ones. Sizes come from the ImageLoadingView XML
 * attributes when attributes are given, otherwise from dimension resources. setProgress switches
 * the overlay, label and icon between progress, failure and done, and setShowImageDes can shrink
 * the column after it is built.
 */
package com.android.library.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.core.R;
import com.android.library.core.utils.DensityUtil;

public class ImageLoadingView extends FrameLayout {

    private float textSize = 2; //字体大小
    private int width = 150; // 图片容器宽度
    private int height = 150;// 图片容器高度
    private LinearLayout linearLayout;
    public ImageView attachmentImage;
    private TextView fileDesText;
    private TextView progressText; //进度文本
    public View attachmentImageBard;

    private int errorSize = 68;//error显示的大小

    //错误icon
    public ImageView attachmentUpLoadFileError;

    private int showImageDes = 0;

    public ImageLoadingView(Context context) {
        super(context);
        initChilderView(context, null);
    }

    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChilderView(context, attrs);
    }

    public ImageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChilderView(context, attrs);
    }

    private void initBoardView() {
        attachmentImageBard = new View(getContext());
        attachmentImageBard.setFocusable(false);
        attachmentImageBard.setClickable(false);
        // The overlay is a width-by-width square at the top center, the same size as the image
        // square, and is not sized to include the description row.
        LayoutParams layoutParams = new LayoutParams(width, width);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        attachmentImageBard.setLayoutParams(layoutParams);
        // Hidden until setProgress shows it for an upload in progress or a failure.
        attachmentImageBard.setVisibility(INVISIBLE);
        attachmentImageBard.setBackgroundColor(Color.parseColor("#88000000"));
    }

    private void initChilderView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageLoadingView);
            // Attribute values come back in pixels; missing attributes fall back to 2, 70, 70 and
            // 50 px.
            textSize = typedArray.getDimension(R.styleable.ImageLoadingView_ImageLoadingTextSize, 2);
            height = (int) typedArray.getDimension(R.styleable.ImageLoadingView_ImageLoadingHeight, 70);
            width = (int) typedArray.getDimension(R.styleable.ImageLoadingView_ImageLoadingWidth, 70);
            errorSize = (int) typedArray.getDimension(R.styleable.ImageLoadingView_ImageLoadingErrorSize, 50);
            typedArray.recycle();
        } else {
            width = context.getResources().getDimensionPixelOffset(R.dimen.attach_small_grid_width);
            height = context.getResources().getDimensionPixelOffset(R.dimen.attach_small_grid_height);
            textSize = context.getResources().getDimensionPixelOffset(R.dimen.attach_grid_text_size);
            // Without attributes the error icon is 45% of the width, e.g. a 200 px width gives 90
            // px.
            errorSize = (int) (width * 0.45f);
        }

        // Each init method assigns the field that the addView calls below read, so they must run
        // first.
        initImageView();
        initProgressText();
        initErrorImageView();
        initBoardView();

        addView(linearLayout);
        addView(attachmentImageBard);
        addView(progressText);
        addView(attachmentUpLoadFileError);
    }

    private void initErrorImageView() {
        attachmentUpLoadFileError = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(errorSize, errorSize);
        attachmentUpLoadFileError.setFocusable(false);
        attachmentUpLoadFileError.setClickable(false);
        layoutParams.gravity = Gravity.CENTER;
        attachmentUpLoadFileError.setLayoutParams(layoutParams);
        attachmentUpLoadFileError.setContentDescription("图片");
        attachmentUpLoadFileError.setImageResource(R.drawable.upload_file_error_icon);
        attachmentUpLoadFileError.setScaleType(ImageView.ScaleType.FIT_CENTER);
        attachmentUpLoadFileError.setVisibility(INVISIBLE);
    }

    private void initImageView() {
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams1 = new LayoutParams(width, height);
        linearLayout.setLayoutParams(layoutParams1);

        attachmentImage = new ImageView(getContext());
        // The image is a width-by-width square whatever the container height, leaving the rest for
        // the description, e.g. 200 - 150 = 50 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.gravity = Gravity.CENTER;
        attachmentImage.setLayoutParams(layoutParams);
        attachmentImage.setContentDescription("图片");
        attachmentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        fileDesText = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        layoutParams11.gravity = Gravity.CENTER;
        fileDesText.setLayoutParams(layoutParams11);
        fileDesText.setTextColor(Color.parseColor("#111111"));
        // The description size is the value DensityUtil.dip2px returns for 15, applied as pixels
        // and separate from the textSize field used by the progress label.
        fileDesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(getContext(), 15.0f));
        fileDesText.setSingleLine();
        fileDesText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Stays hidden until setFileDesText shows it, and no method in this class hides it again.
        fileDesText.setVisibility(GONE);

        linearLayout.addView(attachmentImage);
        linearLayout.addView(fileDesText);
    }

    private void initProgressText() {
        progressText = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressText.setFocusable(false);
        progressText.setClickable(false);
        layoutParams.gravity = Gravity.CENTER;
        progressText.setLayoutParams(layoutParams);
        progressText.setTextColor(Color.WHITE);
        // textSize is applied as pixels, matching how it was read from attributes or resources.
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        progressText.setVisibility(INVISIBLE);
    }

    public ImageView getAttachmentImage() {
        return attachmentImage;
    }

    /**
     * Shows the row and sets its text; the single-line setting ellipsizes long text in the middle.
     */
    public void setFileDesText(String description) {
        fileDesText.setVisibility(VISIBLE);
        fileDesText.setText(description);
    }

    public void setImageResource(int imageResId) {
        attachmentImage.setImageResource(imageResId);
    }

    /**
     * -1 marks a failed upload: the overlay and error icon are shown and the label hidden. Values
     * 0 to 99 show the overlay with a label such as "42%". Any other value, including 100 or a
     * negative other than -1, hides the overlay and label. Every branch except -1 also hides the
     * error icon.
     */
    public void setProgress(int progress) {
        if (progress == -1) {
            progressText.setVisibility(INVISIBLE);
            attachmentImageBard.setVisibility(VISIBLE);
            attachmentUpLoadFileError.setVisibility(VISIBLE);
            return;
        } else if (progress >= 0 && progress < 100) {
            progressText.setVisibility(VISIBLE);
            progressText.setText(progress + "%");
            attachmentImageBard.setVisibility(VISIBLE);
        } else {
            progressText.setVisibility(INVISIBLE);
            attachmentImageBard.setVisibility(INVISIBLE);
        }
        attachmentUpLoadFileError.setVisibility(INVISIBLE);
    }

    /**
     * Setting 0 resizes the already built column to a width-by-width square.
     */
    public void setShowImageDes(int showImageDes) {
        // Any nonzero value is only stored, and an earlier resize to a square is not undone.
        this.showImageDes = showImageDes;
        if (this.showImageDes == 0) {
            this.height = this.width;
            linearLayout.getLayoutParams().height = this.height;
            linearLayout.requestLayout();
        }
    }
}
