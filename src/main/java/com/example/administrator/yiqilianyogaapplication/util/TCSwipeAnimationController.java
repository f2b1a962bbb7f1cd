package com.example.administrator.yiqilianyogaapplication.util;

/**
 * 直播页面滑动时的透明度动画控制
 */
public class TCSwipeAnimationController {
}
