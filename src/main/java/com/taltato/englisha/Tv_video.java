package com.taltato.englisha;

import com.taltato.englisha.activities.Html_how;

/**
 * The menu's video_m tile: a lesson-video screen (layout tv_video), the same as Html_how.
 */
public class Tv_video extends Html_how {
}
