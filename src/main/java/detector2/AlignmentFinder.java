/*
 * Finds four dark points framing a dark region of a binary image, starting from a small square
 * around a given point. detect pushes the borders of a working rectangle outward in the order
 * right, bottom, left, top, repeating passes until none moves, and fails once a border leaves the
 * image. It then scans short diagonals inward from each corner for the nearest dark pixel, and
 * computeCorners nudges the four hits by one pixel.
 */
package detector2;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class AlignmentFinder {

    private final BitMatrix image;
    private final int height;
    private final int width;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public AlignmentFinder(BitMatrix image) throws NotFoundException {
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }


    public AlignmentFinder(BitMatrix image, int allowance, int x, int y) throws NotFoundException {
        this.image = image;
        this.height = image.getHeight();
        this.width = image.getWidth();

        // Halving rounds down: an allowance of 10 or 11 around (100, 100) gives a square from 95
        // to 105 on each axis either way.
        int halfAllowance = allowance / 2;
        this.left = x - halfAllowance;
        this.right = x + halfAllowance;
        this.top = y - halfAllowance;
        this.bottom = y + halfAllowance;
        // The starting square must lie wholly inside the image, so every later border scan starts
        // on a valid row or column.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * detect passes the hits nearest (right, bottom), (left, bottom), (right, top) and (left, top)
     * in that order, and the array lists them as (left, top), (left, bottom), (right, top),
     * (right, bottom).
     */
    private ResultPoint[] computeCorners(ResultPoint bottomRight,
                                       ResultPoint bottomLeft,
                                       ResultPoint topRight,
                                       ResultPoint topLeft) {
        float bx = bottomRight.getX();
        float by = bottomRight.getY();
        float blx = bottomLeft.getX();
        float bly = bottomLeft.getY();
        float trx = topRight.getX();
        float tr = topRight.getY();
        float tlx = topLeft.getX();
        float tly = topLeft.getY();
        // With the bottomRight point right of the image's midline, every point moves one pixel
        // into the rectangle; otherwise other one-pixel offsets apply, such as the topLeft point
        // moving left and down.
        if (bx < width/2f){
            return new ResultPoint[]{
                    new ResultPoint(tlx - 1, tly + 1),
                    new ResultPoint(blx + 1, bly + 1),
                    new ResultPoint(trx - 1, tr - 1),
                    new ResultPoint(bx + 1, by - 1),
            };
        }else {
            return new ResultPoint[]{
                    new ResultPoint(tlx + 1, tly + 1),
                    new ResultPoint(blx + 1, bly - 1),
                    new ResultPoint(trx - 1, tr + 1),
                    new ResultPoint(bx - 1, by - 1),
            };
        }
    }

    /**
     * Scans an inclusive range along row ind when horiz, else along column ind; a true BitMatrix
     * bit counts as dark.
     */
    private boolean hasDarkInRange(int min, int max, int ind, boolean horiz) {
        if (horiz) {
            for (int x = min; x <= max; x++) {
                if (image.get(x, ind)) {
                    return true;
                }
            }
        } else {
            for (int y = min; y <= max; y++) {
                if (image.get(ind, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private ResultPoint scanDiagonal(float startX, float startY, float endX, float endY) {
        // Samples run from the start toward the end but stop short of it: for diff 3 the length
        // 4.24 rounds to 4 steps of 0.75, testing offsets 0 to 3, while diff 1 tests only the
        // start pixel.
        int steps = MathUtils.round(MathUtils.distance(startX, startY, endX, endY));
        float dX = (endX - startX) / steps;
        float dY = (endY - startY) / steps;
        for (int i = 0; i < steps; i++) {
            int s_x = MathUtils.round(i * dX + startX);
            int s_y = MathUtils.round(i * dY + startY);

            if (image.get(s_x, s_y)) {
                return new ResultPoint(s_x, s_y);
            }
        }
        return null;
    }

    /**
     * Grows a rectangle around the start point until all four of its borders
     * are free of black points, then looks along diagonals for the black point
     * nearest to each corner of that rectangle.
     *
     * @return the 4 corner points
     * @throws NotFoundException if the rectangle leaves the image or no corner point is found
     */
    public ResultPoint[] detect() throws NotFoundException {

        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean found = false;

        boolean fail = false;

        boolean moved = true;
        // Until its flag is set, a border also steps over white lines, so the first pass carries
        // it out to the first dark line; after that it advances only while its line is dark.
        boolean ltMoved = false, rtMoved = false, btMoved = false, tpMoved = false;

        while (moved) {
            moved = false;

            // grow the right border while its column has black points
            boolean stop = true;
            // Example: right starts at 105, columns 105 to 109 are white, 110 is dark and 111 is
            // white; right walks to 110, steps to 111 on the dark hit, then stops at 111.
            while ((stop || !rtMoved) && right < width) {
                stop = hasDarkInRange(top, bottom, right, false);
                if (stop) {
                    right++;
                    moved = true;
                    rtMoved = true;
                } else {
                    if (!rtMoved) right++;

                }
            }

            if (right >= width) {
                fail = true;
                break;
            }

            // grow the bottom border while its row has black points
            stop = true;
            while ((stop || !btMoved) && bottom < height) {
                stop = hasDarkInRange(left, right, bottom, true);
                if (stop) {
                    bottom++;
                    moved = true;
                    btMoved = true;
                } else {
                    if (!btMoved) bottom++;
                }
            }

            if (bottom >= height) {
                fail = true;
                break;
            }

            // grow the left border while its column has black points
            stop = true;
            while ((stop || !ltMoved) && left >= 0) {
                // Each border scans between the other borders as they stand at that moment, so the
                // right, bottom, left, top order sets the spans that are checked.
                stop = hasDarkInRange(top, bottom, left, false);
                if (stop) {
                    left--;
                    moved = true;
                    ltMoved = true;
                } else {
                    if (!ltMoved) left--;
                }
            }

            if (left < 0) {
                fail = true;
                break;
            }

            // grow the top border while its row has black points
            stop = true;
            while ((stop || !tpMoved) && top >= 0) {
                stop = hasDarkInRange(left, right, top, true);
                if (stop) {
                    top--;
                    moved = true;
                    tpMoved = true;
                } else {
                    if (!tpMoved) top--;
                }
            }

            if (top < 0) {
                fail = true;
                break;
            }

            // A pass with no movement ends the loop, which leaves all four borders on lines free
            // of dark pixels.
            if (moved) found = true;
        }


        if (!fail && found) {

            // largest diagonal offset to try from each corner
            int d = right - left;

            // black point nearest the (left, bottom) corner
            ResultPoint top_left_m = null;
            // Each segment joins the points diff pixels from the corner along its two edges, with
            // diff growing from 1 to d - 1, so hits come from the diagonal band closest to that
            // corner.
            int diff = 1;
            while (top_left_m == null && diff < d){
                top_left_m = scanDiagonal(left, bottom - diff, left + diff, bottom);
                diff++;
            }
            if(top_left_m == null) throw NotFoundException.getNotFoundInstance();

            // black point nearest the (left, top) corner
            ResultPoint bottom_left_m = null;
            diff = 1;
            while (bottom_left_m == null && diff < d) {
                bottom_left_m = scanDiagonal(left, top + diff, left + diff, top);
                diff++;
            }
            if(bottom_left_m == null) throw NotFoundException.getNotFoundInstance();

            // black point nearest the (right, top) corner
            ResultPoint top_right_m = null;
            diff = 1;
            while (top_right_m == null && diff <d){
                top_right_m = scanDiagonal(right, top + diff, right - diff, top);
                diff++;
            }
            if(top_right_m == null) throw NotFoundException.getNotFoundInstance();

            // black point nearest the (right, bottom) corner
            ResultPoint bottom_right_m = null;
            diff = 1;
            while (bottom_right_m == null && diff < d) {
                bottom_right_m = scanDiagonal(right, bottom - diff, right - diff, bottom);
                diff++;
            }
            if(bottom_right_m == null) throw NotFoundException.getNotFoundInstance();

            return computeCorners(bottom_right_m, top_left_m, top_right_m, bottom_left_m);
        }
        // Reached when a border ran off the image before settling on a white line.
        throw NotFoundException.getNotFoundInstance();
    }

}
