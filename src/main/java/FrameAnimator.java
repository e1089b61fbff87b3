/*
 * Draws one cell of a sprite sheet, cut into equal frames, at a screen position through the Nokia
 * DirectGraphics extension. setImage, also run by the constructor, fixes the frame size and
 * derives the grid and a 1-based frame order. nextFrame steps frameIndex through that order and
 * wraps to 0. setTransform picks a rotation and flag for drawing and moves the position by the
 * change in offset, keeping x + offsetX and y + offsetY fixed. paint reads frameIndex and
 * transform to pick the cell and draw it.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameAnimator 
{
    /**
     * Frame numbers in play order, 1-based; paint subtracts 1 to get the sheet cell.
     */
    private int[] frameOrder = null;
    private int frameWidth;
    private int frameHeight;
    /**
     * Point within the frame; setTransform moves it and shifts x and y by the opposite amount.
     */
    private int offsetX;
    private int offsetY;
    private int pivotX;
    private int pivotY;
    private int rowFrames;
    private int columnFrames;
    private int frameCount;
    /**
     * Index into frameOrder, not a cell number; paint draws nothing when it is at or above
     * frameCount.
     */
    public int frameIndex = 0;
    /**
     * Transform passed to drawImage; a nonzero value also makes paint read the frame order from
     * the far end.
     */
    private int transform;
    private Image image = null;
    private int imageWidth;
    private int imageHeight;
    private int x;
    private int y;

    public FrameAnimator(Image image, int frameWidth, int frameHeight)
    {
        setImage(image, frameWidth, frameHeight);
    }

    public final void setImage(Image image, int frameWidth, int frameHeight)
    {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.loadImage(image);
    }

    /**
     * Any exception is swallowed and leaves the fields set so far. A null image stays in image,
     * and nextFrame checks for that; a zero frame size throws on the division.
     */
    private void loadImage(Image image)
    {
        try
        {
            this.image = image;
            this.imageWidth = this.image.getWidth();
            this.imageHeight = this.image.getHeight();
            this.rowFrames = image.getHeight() / this.frameHeight;
            this.columnFrames = image.getWidth() / this.frameWidth;
            // A 64x32 sheet of 16x16 frames gives 4 columns, 2 rows and frameCount 8.
            this.frameCount = (this.imageWidth / this.frameWidth) * (this.imageHeight / this.frameHeight);
            this.setFrameOrder(null);
        }
        catch(Exception e)
        {
            return;
        }
    }

    /**
     * Null yields 1..frameCount; a given array is copied, so later edits by the caller have no
     * effect.
     */
    private void setFrameOrder(int[] frames)
    {
        if(frames == null)
        {
            this.frameOrder = new int[this.frameCount];
            for(int i = 0; i < this.frameCount; i++)
            {
                this.frameOrder[i] = (1 + i);
            }
        }
        else
        {
            this.frameOrder = new int[frames.length];
            System.arraycopy(frames, 0, this.frameOrder, 0, frames.length);
        }
    }

    /**
     * With 8 frames it returns 1..7 and then 0; with no image it returns 0 without advancing.
     */
    public final int nextFrame()
    {
        if(this.image == null)
        {
            return 0;
        }

        this.frameIndex++;
        if(this.frameIndex >= this.frameOrder.length)
        {
            this.frameIndex = 0;
        }
        return this.frameIndex;
    }

    public final void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Target 0 restores the pivot as offset and clears the transform. Targets 1, 2, 4 and 7 set
     * bit 16384 and first mirror offsetX across frameWidth. Targets 1/3, 4/6 and 5/7 add
     * ROTATE_180, ROTATE_270 and ROTATE_90 and turn the offset within the frame. Any other value
     * sets transform and offset to 0.
     */
    public final void setTransform(int targetTransform)
    {
        int newX = 0;
        int newY = 0;
        int newTransform = 0;
        // The offset's x before the turn: mirrored for the four mirrored targets.
        int fromX = this.offsetX;
        boolean forceCopyMode = false;
        if(targetTransform == 0)
        {
            forceCopyMode = true;
            this.transform = targetTransform;
        }

        if(targetTransform == 2 || targetTransform == 7 || targetTransform == 1 || targetTransform == 4)
        {
            newTransform |= 16384;
            fromX = this.frameWidth - this.offsetX;
            newX = fromX;
            newY = this.offsetY;
        }
        else if(targetTransform == 0)
        {
            newX = this.pivotX;
            newY = this.pivotY;
        }

        switch(targetTransform)
        {
            case 1:
            case 3:
                newTransform |= DirectGraphics.ROTATE_180;
                newX = this.frameWidth - fromX;
                newY = this.frameHeight - this.offsetY;
                break;

            case 4:
            case 6:
                newTransform |= DirectGraphics.ROTATE_270;
                newX = this.frameHeight - this.offsetY;
                newY = fromX;
                break;
            case 5:
            case 7:
                newTransform |= DirectGraphics.ROTATE_90;
                newX = this.offsetY;
                newY = this.frameWidth - fromX;
                break;
        }

        if(forceCopyMode)
        {
            this.transform = 0;
            this.translate(this.offsetX - newX, this.offsetY - newY);
            this.offsetX = this.pivotX;
            this.offsetY = this.pivotY;
        }
        else
        {
            this.transform = newTransform;
            // Example: frameWidth 16, offset (4,2), target 2 gives new offset (12,2), so x drops
            // by 8.
            this.translate(this.offsetX - newX, this.offsetY - newY);
            this.offsetX = newX;
            this.offsetY = newY;
        }
    }

    private void translate(int deltaX, int deltaY)
    {
        this.x += deltaX;
        this.y += deltaY;
    }

    public final void paint(Graphics g, DirectGraphics dg)
    {
        int sx;
        int sy;
        g.getClipX();
        g.getClipY();
        g.getClipWidth();
        g.getClipHeight();

        if(this.frameIndex >= this.frameCount)
        {
            return;
        }
        int actualFrame = this.frameOrder[this.frameIndex] - 1;

        if(this.transform != 0)
        {
            // With a transform the cell comes from the mirrored place in the order: with 8 frames,
            // cell 0 becomes 7.
            actualFrame = this.frameOrder.length - actualFrame - 1;
        }

        // Cell to grid position: with 4 columns, cell 5 is column 1, row 1.
        sx = actualFrame % this.columnFrames;
        sy = actualFrame / this.columnFrames;
        // Clip to one frame at (x,y), then draw the whole sheet shifted so the chosen cell lands
        // there; anchor 20 is TOP|LEFT.
        g.clipRect(this.x, this.y, this.frameWidth, this.frameHeight);

        dg = DirectUtils.getDirectGraphics(g);
        dg.drawImage(this.image, this.x - sx * this.frameWidth, this.y - sy * this.frameHeight, 20, this.transform);

        // Resets the clip to a fixed 176 by 208 area at the origin.
        g.setClip(0, 0, 176, 208);
    }
}
