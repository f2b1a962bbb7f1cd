// Stand-in for EasyPhotos' ImageEngine: the image loader an album is given (this stand-in's album shows no images, so it asks nothing of it).
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
