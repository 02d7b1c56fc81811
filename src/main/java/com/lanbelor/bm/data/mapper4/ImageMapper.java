/*
 * Converts between FileResult and Image in both directions. map2 casts its argument to FileResult
 * and builds an Image, and mapBack casts to Image and builds a FileResult. Either direction
 * returns null for null input, and an argument of the wrong type fails at the cast with
 * ClassCastException.
 */
package com.lanbelor.bm.data.mapper4;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.data.entity.FileResult;
import com.lanbelor.bm.data.entity.Image;

public class ImageMapper extends AbstractTwoWayListMapper {

    @Override
    public Object map2(Object x) {
        return toImage((FileResult) x);
    }

    @Override
    public Object mapBack(Object x) {
        return toFileResult((Image) x);
    }

    public Image toImage(FileResult fileResult) {
        Image image = null;
        if (fileResult != null) {
            image = new Image();
            // Only the names are filled. originalName and thumbnailName both take
            // fileResult.path(), and both path fields stay null.
            image.originalPath = null;
            image.originalName = fileResult.path();
            image.thumbnailPath = null;
            image.thumbnailName = fileResult.path();
        }

        return image;
    }

    public FileResult toFileResult(Image image) {
        FileResult fileResult = null;
        if (image == null) {
            fileResult = null;
        } else {
            fileResult = new FileResult();
            // group comes from originalPath, so an Image made by toImage maps back to a FileResult
            // with a null group and a fileName equal to the earlier path().
            fileResult.group = image.originalPath;
            fileResult.fileName = image.originalName;
        }

        return fileResult;
    }
}
