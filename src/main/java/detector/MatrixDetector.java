/*
 * Finds a four-cornered 2D matrix symbol in a bit image and samples it into a grid of modules.
 * detect gets four corner points from AlignmentFinder and counts black/white transitions along the
 * four sides with computeTransitions. It treats the two sides with the fewest transitions as the L
 * sides: their shared point and their two far ends give three corners, and the point on neither
 * side is the fourth. The side counts set the grid size. A square or a rectangular branch then
 * moves the fourth corner with findAlignment or findAlignmentWithSizes, and sampleGrid warps the
 * image into the returned BitMatrix.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import detector2.AlignmentFinder;
import com.google.zxing.common.detector.MathUtils;

public final class MatrixDetector {
    private final BitMatrix image;
    /**
     * Built once from the same image in the constructor; detect asks it for the four starting
     * points.
     */
    private final AlignmentFinder patternFinder;

    public MatrixDetector(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.patternFinder = new AlignmentFinder(image);
    }

    /**
     * Proposes two positions for the fourth corner, each one module past pointD. candA continues
     * the C→D direction and candB continues the B→D direction, and each module size is a side
     * length divided by idealModule. When both candidates are inside the image, it keeps the one
     * whose transition counts from C and from B are closer to each other. It returns null when
     * neither is inside.
     */
    private ResultPoint findAlignment(ResultPoint pointA, ResultPoint pointB, ResultPoint pointC, ResultPoint pointD, int idealModule) {
        float moduleSizeAB = distance(pointA, pointB) / ((float) idealModule);
        int dCD = distance(pointC, pointD);
        float dirCDx = pointD.getX() - pointC.getX();
        float dirCDy = pointD.getY() - pointC.getY();
        // This is the unit vector of C→D scaled by one module. For example, C=(0,100), D=(100,100)
        // and a module size of 5 give candA=(105,100).
        ResultPoint candA = new ResultPoint(pointD.getX() + dirCDx / dCD * moduleSizeAB, pointD.getY() + moduleSizeAB * (dirCDy / dCD));
        float moduleSizeAC = distance(pointA, pointC) / ((float) idealModule);
        int dBD = distance(pointB, pointD);
        float dirBDx = pointD.getX() - pointB.getX();
        float dirBDy = pointD.getY() - pointB.getY();
        ResultPoint candB = new ResultPoint(pointD.getX() + dirBDx / dBD * moduleSizeAC, pointD.getY() + moduleSizeAC * (dirBDy / dBD));
        if (isInImage(candA)) {
            if (isInImage(candB)) {
                int diffA = Math.abs(computeTransitions(pointC, candA).getTransitionCount() - computeTransitions(pointB, candA).getTransitionCount());
                int diffB = Math.abs(computeTransitions(pointC, candB).getTransitionCount() - computeTransitions(pointB, candB).getTransitionCount());
                // The comparison is strict, so an equal score keeps candA.
                return diffA > diffB ? candB : candA;
            }
            return candA;
        }
        if (!isInImage(candB)) {
            return null;
        }
        return candB;
    }

    /**
     * Builds the two candidates as findAlignment does, but takes the module sizes from the
     * separate expected dimensions. Each candidate is scored by how far its counts from C and from
     * B stray from idealDimX and idealDimY; the lower score wins.
     */
    private ResultPoint findAlignmentWithSizes(ResultPoint pointA, ResultPoint pointB, ResultPoint pointC, ResultPoint pointD, int idealDimX, int idealDimY) {
        float moduleSizeAB = (float) distance(pointA, pointB) / idealDimX;
        int dCD = distance(pointC, pointD);
        float dirCDx = pointD.getX() - pointC.getX();
        float dirCDy = pointD.getY() - pointC.getY();
        ResultPoint candA = new ResultPoint(pointD.getX() + dirCDx / dCD * moduleSizeAB, pointD.getY() + moduleSizeAB * (dirCDy / dCD));
        float moduleSizeAC = (float) distance(pointA, pointC) / idealDimY;
        int dBD = distance(pointB, pointD);
        float dirBDx = pointD.getX() - pointB.getX();
        float dirBDy = pointD.getY() - pointB.getY();
        ResultPoint candB = new ResultPoint(pointD.getX() + dirBDx / dBD * moduleSizeAC, pointD.getY() + moduleSizeAC * (dirBDy / dBD));
        if (isInImage(candA)) {
            if (isInImage(candB)) {
                int diffA = Math.abs(idealDimX - computeTransitions(pointC, candA).getTransitionCount()) + Math.abs(idealDimY - computeTransitions(pointB, candA).getTransitionCount());
                int diffB = Math.abs(idealDimX - computeTransitions(pointC, candB).getTransitionCount()) + Math.abs(idealDimY - computeTransitions(pointB, candB).getTransitionCount());
                return diffA > diffB ? candB : candA;
            }
            return candA;
        }
        if (!isInImage(candB)) {
            return null;
        }
        return candB;
    }

    private static int distance(ResultPoint a, ResultPoint b) {
        return MathUtils.round(ResultPoint.distance(a, b));
    }

    /**
     * Counts how many of the two chosen sides touch each corner, so a corner shared by both sides
     * reaches 2.
     */
    private static void incrementCount(Map<ResultPoint, Integer> table, ResultPoint patternPoint) {
        Integer result = table.get(patternPoint);
        table.put(patternPoint, Integer.valueOf(result == null ? 1 : result.intValue() + 1));
    }

    private boolean isInImage(ResultPoint point) {
        return point.getX() >= 0.0f && point.getX() < this.image.getWidth() && point.getY() > 0.0f && point.getY() < this.image.getHeight();
    }

    /**
     * Maps the quadrilateral of the first, fourth, third and second point parameters, in that
     * order, onto the module centres of a dimX by dimY grid, so the corner cells sit at 0.5 and
     * dim−0.5.
     */
    private static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint bottomRight, ResultPoint topRight, int dimX, int dimY) throws NotFoundException {
        return GridSampler.getInstance().sampleGrid(image, dimX, dimY, 0.5f, 0.5f, dimX - 0.5f, 0.5f, dimX - 0.5f, dimY - 0.5f, 0.5f, dimY - 0.5f, topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(), bottomRight.getX(), bottomRight.getY(), bottomLeft.getX(), bottomLeft.getY());
    }

    /* Counts black/white changes along the line between the two points (Bresenham walk). */
    private Transition computeTransitions(ResultPoint from, ResultPoint to) {
        int x1 = (int) from.getX();
        int y1 = (int) from.getY();
        int x2 = (int) to.getX();
        int y2 = (int) to.getY();
        // For steep lines the axes are swapped, so the loop always steps one pixel along the
        // longer axis and never skips a pixel.
        boolean steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
        if (steep) {
            int temp = y1;
            y1 = x1;
            x1 = temp;
            int temp2 = y2;
            y2 = x2;
            x2 = temp2;
        }
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        // The error term starts at −dx/2, so y steps once the accumulated slope passes half a
        // pixel.
        int error = (-dx) / 2;
        int xstep = x1 < x2 ? 1 : -1;
        int ystep = y1 < y2 ? 1 : -1;
        int state = 0;
        boolean originalState = this.image.get(steep ? y1 : x1, steep ? x1 : y1);
        int x = x1;
        int y = y1;
        // The walk stops when x reaches x2, so the end pixel itself is never read.
        while (x != x2) {
            boolean newState = this.image.get(steep ? y : x, steep ? x : y);
            if (newState != originalState) {
                state++;
                originalState = newState;
            }
            error += dy;
            if (error > 0) {
                // If y has already reached y2 when another y step is due, the walk ends early.
                if (y == y2) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
            x += xstep;
        }
        return new Transition(from, to, state);
    }

    public DetectorResult detect() throws NotFoundException {
        ResultPoint[] cornerPoints = this.patternFinder.detect();
        ResultPoint pointA = cornerPoints[0];
        ResultPoint pointB = cornerPoints[1];
        ResultPoint pointC = cornerPoints[2];
        ResultPoint pointD = cornerPoints[3];
        List<Transition> transitions = new ArrayList<>(4);
        // The four sides are A–B, A–C, B–D and C–D, so A/D and B/C are the diagonal pairs.
        transitions.add(computeTransitions(pointA, pointB));
        transitions.add(computeTransitions(pointA, pointC));
        transitions.add(computeTransitions(pointB, pointD));
        transitions.add(computeTransitions(pointC, pointD));
        ResultPoint lSideOne = null;
        ResultPoint lSideTwo = null;
        ResultPoint maybeTopLeft = null;
        // After an ascending sort, the first two entries are the sides with the fewest changes.
        Collections.sort(transitions, new TransitionComparator());
        Transition lSideOneTransition = transitions.get(0);
        Transition lSideTwoTransition = transitions.get(1);
        Map<ResultPoint, Integer> pointTable = new HashMap<>();
        incrementCount(pointTable, lSideOneTransition.getFrom());
        incrementCount(pointTable, lSideOneTransition.getTo());
        incrementCount(pointTable, lSideTwoTransition.getFrom());
        incrementCount(pointTable, lSideTwoTransition.getTo());
        // If the two sides share a corner, the table has three entries, one of them with count 2.
        // If they are opposite sides, all four entries have count 1, lSideOne stays null and the
        // check below throws. Which count-1 point lands in lSideTwo and which in maybeTopLeft
        // depends on HashMap order; orderBestPatterns resolves this next.
        for (Map.Entry<ResultPoint, Integer> entry : pointTable.entrySet()) {
            ResultPoint point = entry.getKey();
            int value = entry.getValue().intValue();
            if (value == 2) {
                lSideOne = point;
            } else if (lSideTwo == null) {
                lSideTwo = point;
            } else {
                maybeTopLeft = point;
            }
        }
        if (lSideTwo == null || lSideOne == null || maybeTopLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint[] corners = {lSideTwo, lSideOne, maybeTopLeft};
        // orderBestPatterns reorders the three points so the middle entry is the corner between
        // the other two.
        ResultPoint.orderBestPatterns(corners);
        ResultPoint bottomLeft = corners[0];
        ResultPoint topLeft = corners[1];
        ResultPoint topRight = corners[2];
        // Picks the first of A–D that is on neither chosen side, which is the corner opposite the
        // shared one.
        ResultPoint bottomRight = !pointTable.containsKey(pointA) ? pointA : !pointTable.containsKey(pointB) ? pointB : !pointTable.containsKey(pointC) ? pointC : pointD;
        // The counts along the two sides that meet the fourth corner estimate the module counts.
        // Each is rounded up to even and then 2 is added, so 15 becomes 16 and then 18.
        int dimensionTop = computeTransitions(topRight, bottomRight).getTransitionCount();
        int dimensionRight = computeTransitions(bottomLeft, bottomRight).getTransitionCount();
        if ((dimensionTop & 1) == 1) {
            dimensionTop++;
        }
        int dimensionTop2 = dimensionTop + 2;
        if ((dimensionRight & 1) == 1) {
            dimensionRight++;
        }
        int dimensionRight2 = dimensionRight + 2;
        // The symbol counts as rectangular when one side is at least 7/4 of the other. For
        // example, 34 against 18 gives 136 ≥ 126, but 18 against 12 gives 72 < 84 and 48 < 126, so
        // that case stays square.
        if (dimensionTop2 * 4 >= dimensionRight2 * 7 || dimensionRight2 * 4 >= dimensionTop2 * 7) {
            ResultPoint correctedBottomRight = findAlignmentWithSizes(topLeft, bottomLeft, topRight, bottomRight, dimensionTop2, dimensionRight2);
            if (correctedBottomRight != null) {
                bottomRight = correctedBottomRight;
            }
            // The sides are recounted from the moved corner, and in this branch the sampled size
            // gets no +2.
            int dimensionTop3 = computeTransitions(topRight, bottomRight).getTransitionCount();
            int dimensionRight3 = computeTransitions(bottomLeft, bottomRight).getTransitionCount();
            if ((dimensionTop3 & 1) == 1) {
                dimensionTop3++;
            }
            if ((dimensionRight3 & 1) == 1) {
                dimensionRight3++;
            }
            BitMatrix bits = sampleGrid(this.image, topRight, topLeft, bottomLeft, bottomRight, dimensionTop3, dimensionRight3);
            return new DetectorResult(bits, new ResultPoint[]{topRight, topLeft, bottomLeft, bottomRight});
        }
        // The square branch passes the smaller of the two estimates as the module count.
        ResultPoint correctedBottomRight = findAlignment(topLeft, bottomLeft, topRight, bottomRight, Math.min(dimensionRight2, dimensionTop2));
        if (correctedBottomRight != null) {
            bottomRight = correctedBottomRight;
        }
        // Takes the larger recount plus one, rounded up to even. For example, counts 16 and 15
        // give 17 and then 18.
        int dimensionCorrected = Math.max(computeTransitions(topRight, bottomRight).getTransitionCount(), computeTransitions(bottomLeft, bottomRight).getTransitionCount()) + 1;
        if ((dimensionCorrected & 1) == 1) {
            dimensionCorrected++;
        }
        BitMatrix bits = sampleGrid(this.image, topRight, topLeft, bottomLeft, bottomRight, dimensionCorrected, dimensionCorrected);
        return new DetectorResult(bits, new ResultPoint[]{topRight, topLeft, bottomLeft, bottomRight});
    }

    /**
     * Sorts in ascending order of count; subtracting the counts cannot overflow because they are
     * never negative.
     */
    private static final class TransitionComparator implements Serializable, Comparator {
        private TransitionComparator() {
        }

        public int compareTransitions(Transition a, Transition b) {
            return a.getTransitionCount() - b.getTransitionCount();
        }

        @Override
        public int compare(Object obj, Object obj2) {
            return compareTransitions((Transition) obj, (Transition) obj2);
        }
    }

    /**
     * Stores one side's endpoints with its count, so detect can tell which corners the chosen
     * sides share.
     */
    private static final class Transition {
        private final ResultPoint from;
        private final ResultPoint to;
        private final int transitionCount;

        private Transition(ResultPoint from, ResultPoint to, int transitionCount) {
            this.from = from;
            this.to = to;
            this.transitionCount = transitionCount;
        }

        ResultPoint getFrom() {
            return this.from;
        }

        ResultPoint getTo() {
            return this.to;
        }

        int getTransitionCount() {
            return this.transitionCount;
        }

        public String toString() {
            return this.from + "/" + this.to + '/' + this.transitionCount;
        }
    }
}
