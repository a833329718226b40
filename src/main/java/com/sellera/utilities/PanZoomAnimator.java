/*
 * Produces the frames of a pan-and-zoom over an image by moving a viewing rectangle linearly from
 * a source rectangle to a target in num_steps equal steps, then back, for as long as frames are
 * requested. The constructor pre-scales the image once so the smaller rectangle fills the screen
 * at 1:1. Each nextFrame call advances one step and draws the matching region into one reused
 * screen-sized buffer. Draw times are measured with TimerStack; after more than ten slow frames,
 * the static low_quality flag switches interpolation to nearest neighbour, and every animator
 * created later inherits it.
 */
package com.sellera.utilities;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public final class PanZoomAnimator {

    private BufferedImage image_source;

    /**
     * Every nextFrame call returns this same buffer while steps remain, so each frame overwrites
     * the image the caller received last time.
     */
    private BufferedImage image_buffer;
    private java.awt.Graphics2D g_buffer;

    private Rectangle rect_source;
    private Rectangle rect_target;

    private int width_screen;
    private int height_screen;

    private int num_steps;
    private int avg_threshold;
    private double avg_time = 0;
    private int frame_count = 0;

    private double min_frames_before_switch = 10;

    /**
     * Static, so one slow animation lowers quality for all instances; only nextFrame sets it, and
     * nothing in this class clears it.
     */
    private static boolean low_quality = false;


    /**
     * Current rectangle in unscaled image coordinates; it moves by the step_ fields on each frame.
     */
    private double current_x;
    private double current_y;
    private double current_width;
    private double current_height;

    private double step_x;
    private double step_y;
    private double step_width;
    private double step_height;

    private double scale_x;
    private double scale_y;

    private int step_count;

    public PanZoomAnimator(BufferedImage image, Rectangle source,
                           Rectangle target, int screen_width,
                           int screen_height, int steps) {
        image_source = image;
        rect_source = source;
        rect_target = target;

        width_screen = screen_width;
        height_screen = screen_height;

        num_steps = steps;
        avg_threshold = 75;

        int total_dx = rect_target.x - rect_source.x;
        int total_dy = rect_target.y - rect_source.y;
        int total_dwidth = rect_target.width - rect_source.width;
        int total_dheight = rect_target.height - rect_source.height;

        current_x = rect_source.x;
        current_y = rect_source.y;
        current_width = rect_source.width;
        current_height = rect_source.height;

        // A num_steps of zero gives infinite or NaN steps; nextFrame then never draws and only
        // returns the scaled image.
        step_x = (double)total_dx/num_steps;
        step_y = (double)total_dy/num_steps;
        step_width = (double)total_dwidth/num_steps;
        step_height = (double)total_dheight/num_steps;

        double smallest_width = Math.min(rect_source.width, rect_target.width);
        double smallest_height = Math.min(rect_source.height, rect_target.height);

        // Example: an 800 by 600 screen with a 400 by 300 source and a 200 by 150 target gives
        // both scales 4, so the target becomes 800 by 600 in the scaled image and the source 1600
        // by 1200, shrunk onto the screen.
        scale_x = width_screen/smallest_width;
        scale_y = height_screen/smallest_height;

        image_source = ImageUtils.scaleByFactors(image_source, scale_x, scale_y);

        image_buffer = ImageUtils.createCompatibleImage(width_screen, height_screen, java.awt.Transparency.OPAQUE);
        g_buffer = image_buffer.createGraphics();

        if(low_quality) {
            g_buffer.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        } else {
            g_buffer.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        }

        step_count = 0;
    }

    public final BufferedImage nextFrame() {
        // This timer is stopped before each return below.
        TimerStack.startTimer();



        // The step is applied before drawing, so the first frame already shows one step past
        // rect_source, and the last frame of a leg shows rect_target up to rounding.
        if(step_count < num_steps) {

                    current_x += step_x;
                    current_y += step_y;
                    current_width += step_width;
                    current_height += step_height;

                    step_count++;

                    int scaled_x = (int)Math.rint(current_x*scale_x);
                    int scaled_y = (int)Math.rint(current_y*scale_y);
                    int scaled_width = (int)Math.rint(current_width*scale_x);
                    int scaled_height = (int)Math.rint(current_height*scale_y);

                    // Slides the region left or up when it overruns the right or bottom edge; in a
                    // 1600-wide image, x 1500 with width 200 becomes x 1400.
                    if(scaled_x + scaled_width > image_source.getWidth()) {
                        scaled_x = image_source.getWidth() - scaled_width;
                    }

                    if(scaled_y + scaled_height > image_source.getHeight()) {
                        scaled_y = image_source.getHeight() - scaled_height;
                    }

                    // Just a help in case calculations go screwy

                    if(scaled_x < 0) {
                        // A negative origin is clamped to 0 and the region shortened by the same
                        // amount, so width 200 at x -30 becomes width 170 at x 0.
                        scaled_width += scaled_x;
                        scaled_x = 0;
                    }

                    if(scaled_y < 0) {
                        scaled_height += scaled_y;
                        scaled_y = 0;
                    }


                    if(!low_quality) {

                        TimerStack.startTimer();
                        // Stretches the region over the whole buffer, so the aspect ratio is not
                        // kept when it differs from the screen's.
                        g_buffer.drawImage(image_source,
                                          0, 0, width_screen, height_screen,
                                          scaled_x, scaled_y, scaled_x+scaled_width, scaled_y+scaled_height, null);

                        long time = TimerStack.stopTimer();
                        avg_time += time;
                        frame_count++;

                        // Drop to nearest-neighbour scaling once rendering is consistently too slow
                        if(frame_count > min_frames_before_switch) {
                            // The check runs from the eleventh timed frame on: with the 75 ms
                            // threshold, an average of 80 ms switches to low quality, while 70 ms
                            // does not.
                            int avg_time_int = (int)(avg_time/frame_count);

                            if(avg_time_int > avg_threshold) {
                                low_quality = true;
                                g_buffer.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                                System.out.println("***** PanAndZoom switching to Low Quality *****");
                            }
                        }

                    } else {

                        TimerStack.startTimer();

                        g_buffer.drawImage(image_source,
                                          0, 0, width_screen, height_screen,
                                          scaled_x, scaled_y, scaled_x+scaled_width, scaled_y+scaled_height, null);

                        long time = TimerStack.stopTimer();
                        avg_time += time;
                        frame_count++;

                    }



            // At the end of the run, swap source and target to pan back
            if(step_count == num_steps) {
                // Swapping the rectangles and recomputing the steps makes the next leg run back to
                // where the last one started.
                Rectangle ext = rect_source;
                rect_source = rect_target;
                rect_target = ext;

                int dx = rect_target.x - rect_source.x;
                int dy = rect_target.y - rect_source.y;
                int dwidth = rect_target.width - rect_source.width;
                int dheight = rect_target.height - rect_source.height;

                current_x = rect_source.x;
                current_y = rect_source.y;
                current_width = rect_source.width;
                current_height = rect_source.height;

                step_x = (double)dx/num_steps;
                step_y = (double)dy/num_steps;
                step_width = (double)dwidth/num_steps;
                step_height = (double)dheight/num_steps;

                step_count = 0;
                // With more than one step, renders the first frame of the return leg into the
                // buffer at once, so the end frame is not shown twice.
                if(num_steps > 1) {
                    // With num_steps of 1, this call would finish the new leg, swap again and
                    // recurse without end, which is why the guard is needed.
                    nextFrame();
                }
            }
            TimerStack.stopTimer();
            return image_buffer;
        }


        // Reached only when num_steps is zero or less, since step_count is reset at the end of
        // every leg; the pre-scaled image is returned instead of the buffer.
        TimerStack.stopTimer();
        return image_source;
    }

    public final String getAverageFrameTimeText() {
        // Whole milliseconds per timed frame; before any frame, 0.0/0 is NaN, which casts to 0 and
        // gives "0ms".
        int avg_time_int = (int)(avg_time/frame_count);
        return avg_time_int + "ms";
    }

    /**
     * Reads the static flag, so it reflects a switch made by any animator.
     */
    public static boolean isHighQuality() {
        if (low_quality == false ) {
            return true;
        }
        return false;
    }

}
