package com.taltato.englisha;

import com.taltato.englisha.video_all.activities.Video_how;

/**
 * The menu's wases tile: a lesson-video screen (layout tv_video), the same as Video_how.
 */
public class Veda_waif extends Video_how {
}
