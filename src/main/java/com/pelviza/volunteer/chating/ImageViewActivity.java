package com.pelviza.volunteer.chating;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.utils.VolunteerUtils;

/**
 * Shows the picture at the extra MessageType.ARG_IMAGE_URL full screen.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ImageView imageView = findViewById(R.id.img_full_view);
        VolunteerUtils.loadPicassoImageWithOutCircle(this,
                getIntent().getStringExtra(MessageType.ARG_IMAGE_URL), imageView);
    }
}
