package com.telvarix.xuntou.controller;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UILControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadsALocalImage() throws Exception {
        File image = folder.newFile("image.png");
        // Width 3 and height 2 differ, so swapped dimensions would fail the asserts.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", image);

        UILController.init();
        Bitmap bitmap = UILController.loadImageSync("file://" + image.getAbsolutePath());
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
    }

    @Test
    public void loadsWithTheCallersOptions() throws Exception {
        File image = folder.newFile("image.png");
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", image);
        DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).build();

        UILController.init();
        assertEquals(Bitmap.Config.ARGB_8888, UILController.loadImageSync("file://" + image.getAbsolutePath(), options).getConfig());
    }
}
