// Stand-in for Play In-App Review (a Play service is not rebuilt here): ReviewInfo, what a review
// flow is launched with.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
