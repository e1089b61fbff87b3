/*
 * Draws a scrolling tile map through an off-screen ring buffer that holds the view, rounded up to
 * whole tiles, plus three extra tiles in each direction. The first paint fills every buffer cell.
 * Later paints call updateBuffer, which redraws only the columns and rows that scrolled into view;
 * map column c always lands in buffer column c mod visibleCols. Each paint then draws four copies
 * of the buffer, clipped to the view, so the wrap seam is never visible. setOffset and
 * followTarget share the scroll offset, and setTile changes after the first paint appear only once
 * that cell scrolls in again.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap
{
   /**
    * The four step values serve both as distance thresholds and, halved, as per-call scroll
    * amounts in followTarget. With these defaults, a distance over 16 moves 8 pixels, over 8 moves
    * 4, over 4 moves 2, and anything else moves 1.
    */
   private byte stepTiny = 2;
   private byte stepSmall = 4;
   private byte stepMedium = 8;
   private byte stepLarge = 16;
   
   /**
    * Map width in pixels, used by followTarget as the right-hand scroll limit.
    */
   private int mapPixelWidth;
   
   /**
    * Holds one tileWidth more than the value given to setOffset; getOffsetX and getOffsetY
    * subtract it again.
    */
   private int offsetX;  // the current horizontal scrolling position of the map. In pixels.
   private int offsetY;  // the current vertical scrolling position of the map. In pixels.
   private int backColor;

   private int tileWidth,  tileHeight;
   private int mapWidth;
   /**
    * Buffer size in whole tiles, not the view size; ring-buffer slots are taken modulo these
    * counts.
    */
   private int visibleCols, visibleRows;


   private int imageWidth;    // width of tile image, in pixels.
   /**
    * This map's own off-screen ring buffer.
    */
   private Image bufferImage;
   private Image tileImage;
   private Graphics bufferGraphics;
   private byte[] tiles; // Tile contains the index of each tile image on the map.

   /**
    * Changed only during paint, so it lags the offset until the next paint; updateBuffer compares
    * it with the new value to know how many columns to redraw.
    */
   private int firstCol;     // number of the first visible column
   private int firstRow;     // number of the first visible row 
   private byte padX, padY; // padding that rounds the view size up to whole tiles, used to size the buffer.
   private int viewWidth,  viewHeight;
   /**
    * Screen position where paint places the view rectangle; set to 0 in the constructor.
    */
   private byte clipX, clipY;
   /**
    * False until the first paint, which fills the whole buffer instead of updating it.
    */
   private boolean initialized;


   /**
    * Creates a new TileMap with the specified tile image and the 
    * specified number of rows and colums
    */
   public TileMap( int columns , int rows , Image image, int tileWidth, int tileHeight, int viewWidth, int viewHeight )
   {
      this.mapWidth = columns;
      
       this.tileImage = image;
       this.tileHeight = tileHeight;
       this.tileWidth = tileWidth;
      
       this.viewHeight = viewHeight;
       this.viewWidth = viewWidth;

      // Example: tileWidth 16 and viewWidth 170 give (16 - 10) % 16 = 6; because of the outer
      // modulo, an exact multiple gives 0.
      this.padX = (byte) ( ( tileWidth - viewWidth % tileWidth ) % tileWidth );
      this.padY = (byte) ( ( tileHeight - viewHeight % tileHeight ) % tileHeight );

      this.imageWidth = tileImage.getWidth();

      this.backColor = 0;

      // One byte per cell, row-major; a cell never set holds 0, which reads back as tile image
      // index 126.
      tiles = new byte[columns * rows];

      createBuffer();

      initialized = false;
      clipX = 0;
      clipY = 0;
      mapPixelWidth = mapWidth * tileWidth;
   }
   
   public final int getOffsetX()
   {
      // Removes the one-tile bias added in setOffset, giving back the caller's scroll value.
      return offsetX - tileWidth;
   }
   
   private int getOffsetY()
   {
      return offsetY - tileHeight;
   }

   /**
    *  Sets the scrolling position of the map, in pixels.
    */
   public final void setOffset( int x, int y )
   {
       offsetX = x + tileWidth;
       offsetY = y + tileHeight;
   }

   /**
    *  Sets the tile at cell (column,row) to be the tile with index tileNumber.
    */
   public final void setTile( int column, int row, int tileNumber )
   {
      // The -127 bias lets tile numbers 0 to 254 fit a signed byte. Reads add 127 and subtract 1,
      // so tileNumber n selects image tile n - 1. Only the array changes here, not the buffer.
      tiles[row * mapWidth + column] = (byte) ( tileNumber - 127 );      // use 1, 2, 3, ...           
   }

   private final void createBuffer()
   {
      // Example: width 170 + 6 + 3 * 16 = 224. Since viewWidth + padX is a multiple of tileWidth,
      // the buffer width is too.
      bufferImage = Image.createImage( viewWidth + padX + 3 * tileWidth, viewHeight + padY + 3 * tileHeight );
      bufferGraphics = bufferImage.getGraphics();
      bufferGraphics.setColor( backColor );
      bufferGraphics.fillRect( 0, 0, bufferGraphics.getClipWidth(), bufferGraphics.getClipHeight() );
      // (n - 1) / t + 1 is ceiling division; a width of 224 with tileWidth 16 gives 14.
      visibleCols = ( bufferImage.getWidth() - 1 ) / tileWidth + 1;
      visibleRows = ( bufferImage.getHeight() - 1 ) / tileHeight + 1;
   }


   public final void paint( Graphics g )
   {
      
      if ( initialized )
      {
         updateBuffer();
         // -offsetX + tileWidth is the negated scroll x, and its remainder by the buffer width is
         // where that map pixel sits in the ring. Example: scroll -300 with buffer width 224 gives
         // 300 % 224 = 76, so the buffer is drawn 76 pixels left of clipX.
         int x = -( ( -offsetX + tileWidth ) % bufferImage.getWidth() );
         int y = -( ( -offsetY + tileHeight ) % bufferImage.getHeight() );
         int w = bufferImage.getWidth(), h = bufferImage.getHeight();
         g.setClip( clipX , clipY , viewWidth , viewHeight );
         // The view can start near the buffer's right or bottom edge and continue from its left or
         // top. The four copies at offsets w and h cover that wrap, and the clip keeps only the
         // view.
         g.drawImage( bufferImage, clipX + x, clipY + y, Graphics.LEFT | Graphics.TOP );
         g.drawImage( bufferImage, clipX + x, clipY + y + h, Graphics.LEFT | Graphics.TOP );
         g.drawImage( bufferImage, clipX + x + w, clipY + y, Graphics.LEFT | Graphics.TOP );
         g.drawImage( bufferImage, clipX + x + w, clipY + y + h, Graphics.LEFT | Graphics.TOP );
      }
      else
      {
         // This first call only fills the buffer and draws nothing onto g.
         initialized = true;
         // Division truncates toward zero. With tileWidth 16 and scroll -40, offsetX is -24, so
         // firstCol is 25 / 16 = 1, one column left of column 2 at the view's left edge.
         firstCol = ( -offsetX + 1 ) / tileWidth;
         firstRow = ( -offsetY + 1 ) / tileHeight;
         for ( int row = 0; row < visibleRows; row++ )
         {
            for ( int col = 0; col < visibleCols; col++ )
            {
               int index;
               if ( ( index = firstCol
                                    + col
                                    + ( row + firstRow ) * mapWidth ) >= 0
                                    && index < tiles.length )
               {
                  int val = tiles[index] - 1 + 127;
                  // The tile image is read row by row, imageWidth / tileWidth tiles per row.
                  // Example: tiles of 16x16, imageWidth 64 and val 5 give 80 % 64 = 16 and 80 / 64
                  // = 1, so the image shifts 16 left and 16 up and tile (1,1) falls inside the
                  // clipped cell.
                  int clipx = -( tileWidth * val % imageWidth );
                  int clipy = -( tileWidth * val / imageWidth ) * tileHeight;
                  // Map column c maps to c * tileWidth modulo the buffer width, the same slot
                  // updateBuffer computes as c % visibleCols.
                  int x = ( col + firstCol ) * tileWidth % bufferImage.getWidth();
                  int y = ( row + firstRow ) * tileHeight % bufferImage.getHeight();
                  bufferGraphics.setClip( x, y, tileWidth, tileHeight );
                  bufferGraphics.setColor( backColor );
                  // Clearing first keeps pixels from the tile that last used this slot from
                  // showing through transparent parts of the new one.
                  bufferGraphics.fillRect( x, y, tileWidth, tileHeight );
                  bufferGraphics.drawImage( tileImage, x + clipx, y + clipy, Graphics.LEFT | Graphics.TOP );
               }
            }
         }
      }

     
   }

   private void updateBuffer()
   {
      // Same formula as the first fill, so the change from the stored firstCol and firstRow is the
      // number of columns and rows to redraw.
      int newFirstCol = ( -offsetX + 1 ) / tileWidth;
      int newFirstRow = ( -offsetY + 1 ) / tileHeight;
      if ( firstCol != newFirstCol )
      {
         // True when firstCol grows, bringing higher map columns into view.
         boolean left = firstCol < newFirstCol;
         while ( firstCol != newFirstCol )
         {
            firstCol += left ? +1 : -1;
            // Moving forward, the freed slot (firstCol - 1) % visibleCols equals the slot of the
            // new last column firstCol + visibleCols - 1. Example: with visibleCols 14, firstCol
            // becomes 5, and slot 4 receives map column 18. Moving back, the new first column
            // takes its own slot.
            int col = ( left ? firstCol - 1 : firstCol ) % visibleCols;
            int c = left ? firstCol + visibleCols - 1 : firstCol;
            int x = col * tileWidth;
            for ( int row = 0; row < visibleRows; row++ )
            {
               int index = c + ( row + firstRow ) * mapWidth;
               // This still uses the old firstRow. The row pass below runs once firstCol is final,
               // so cells that are new in both directions get redrawn correctly.
               int y = ( row + firstRow ) % visibleRows * tileHeight;
               if ( index >= 0 && index < tiles.length )
               {
                  int val = tiles[index] - 1 + 127;
                  int clipx = -( tileWidth * val % imageWidth );
                  int clipy = -( tileWidth * val / imageWidth ) * tileHeight;
                  bufferGraphics.setClip( x, y, tileWidth, tileHeight );
                  bufferGraphics.setColor( backColor );
                  bufferGraphics.fillRect( x, y, tileWidth, tileHeight );
                  bufferGraphics.drawImage( tileImage, x + clipx, y + clipy, Graphics.LEFT | Graphics.TOP );
               }
            }

         }

      }
      
      if ( newFirstRow != firstRow )
      {
         boolean down = firstRow < newFirstRow;
         while ( firstRow != newFirstRow )
         {
            firstRow += down ? +1 : -1;
            // The same slot reuse as for columns, applied with visibleRows.
            int row = ( down ? firstRow - 1 : firstRow ) % visibleRows;
            int r = down ? firstRow + visibleRows - 1 : firstRow;
            int y = row * tileHeight;
            for ( int col = 0; col < visibleCols; col++ )
            {
               int index = col + r * mapWidth + firstCol;
               int x = ( firstCol + col ) % visibleCols * tileWidth;
               if ( index >= 0 && index < tiles.length )
               {
                  int val = tiles[index] - 1 + 127;
                  int clipx = -( tileWidth * val % imageWidth );
                  int clipy = -( tileWidth * val / imageWidth ) * tileHeight;
                  bufferGraphics.setClip( x, y, tileWidth, tileHeight );
                  bufferGraphics.setColor( backColor );
                  bufferGraphics.fillRect( x, y, tileWidth, tileHeight );
                  bufferGraphics.drawImage( tileImage, x + clipx, y + clipy, Graphics.LEFT | Graphics.TOP );
               }
            }
         }

      }

   }
   
   /**
    * Each call moves the horizontal offset one bounded step toward making offsetToCamera zero.
    * That distance is computed one way when followDir is 1 and another way otherwise. The result
    * is then clamped to the map, and the vertical offset is kept.
    */
   public final void followTarget( int targetX, int followDir, int offsetToTargetMidpoint )
   {
      int newOffsetX = getOffsetX();
      int offsetToCamera = 0;

      if ( followDir == 1 )
      {
         offsetToCamera = targetX + newOffsetX - offsetToTargetMidpoint;
         if ( offsetToCamera > 0 )
         {
            // Example: a distance of 20 exceeds stepLarge 16, so the offset drops by 8; a distance
            // of 3 drops it by stepTiny / 2, which is 1.
            if ( offsetToCamera > stepLarge )
            {
               newOffsetX -= stepLarge / 2;
            }
            else if ( offsetToCamera > stepMedium )
            {
               newOffsetX -= stepMedium / 2;
            }
            else if ( offsetToCamera > stepSmall )
            {
               newOffsetX -= stepSmall / 2;
            }
            else if ( offsetToCamera > stepTiny )
            {
               newOffsetX -= stepTiny / 2;
            }
            else
            {
               newOffsetX -= 1;
            }
            
            if ( ( targetX + newOffsetX - offsetToTargetMidpoint ) < 0 )
            {
               newOffsetX = targetX - offsetToTargetMidpoint;
            }
         }
         else if ( offsetToCamera < 0 )
         {
            if ( -offsetToCamera > stepLarge )
            {
               newOffsetX += stepLarge / 2;
            }
            else if ( -offsetToCamera > stepMedium )
            {
               newOffsetX += stepMedium / 2;
            }
            else if ( -offsetToCamera > stepSmall )
            {
               newOffsetX += stepSmall / 2;
            }
            else if ( -offsetToCamera > stepTiny )
            {
               newOffsetX += stepTiny / 2;
            }
            else
            {
               newOffsetX += 1;
            }

            if ( ( targetX + newOffsetX - offsetToTargetMidpoint ) > 0 )
            {
               newOffsetX = targetX - offsetToTargetMidpoint;
            }
         }

      }
      else
      {

         // Here the distance is measured from viewWidth, that is, from the view's right side.
         offsetToCamera = -newOffsetX + viewWidth - offsetToTargetMidpoint - targetX;
         if ( offsetToCamera < 0 )
         {
            if ( -offsetToCamera > stepLarge )
            {
               newOffsetX -= stepLarge / 2;
            }
            else if ( -offsetToCamera > stepMedium )
            {
               newOffsetX -= stepMedium / 2;
            }
            else if ( -offsetToCamera > stepSmall )
            {
               newOffsetX -= stepSmall / 2;
            }
            else if ( -offsetToCamera > stepTiny )
            {
               newOffsetX -= stepTiny / 2;
            }
            else
            {
               newOffsetX -= 1;
            }

            // If the step crossed zero, the offset is set to the value that makes this distance
            // exactly 0.
            if ( ( -newOffsetX + viewWidth - offsetToTargetMidpoint - targetX ) > 0 )
            {
               newOffsetX = -targetX - offsetToTargetMidpoint + viewWidth;
            }
         }
         else if ( offsetToCamera > 0 )
         {
            if ( offsetToCamera > stepLarge )
            {
               newOffsetX += stepLarge / 2;
            }
            else if ( offsetToCamera > stepMedium )
            {
               newOffsetX += stepMedium / 2;
            }
            else if ( offsetToCamera > stepSmall )
            {
               newOffsetX += stepSmall / 2;
            }
            else if ( offsetToCamera > stepTiny )
            {
               newOffsetX += stepTiny / 2;
            }
            else
            {
               newOffsetX += 1;
            }

            if ( ( -newOffsetX + viewWidth - offsetToTargetMidpoint - targetX ) < 0 )
            {
               newOffsetX = -targetX - offsetToTargetMidpoint + viewWidth;
            }

         }

      }
   
      // Clamps so that 0 shows the map's left edge and viewWidth - mapPixelWidth shows its right
      // edge. Example: 100 columns of 16 pixels and viewWidth 176 give a minimum of -1424.
      if ( newOffsetX > 0 )
      {
         newOffsetX = 0;
      }
      else if ( newOffsetX < -mapPixelWidth + viewWidth )
      {
         newOffsetX = -mapPixelWidth + viewWidth;
      }

      // getOffsetY removes the tile bias that setOffset adds back, so the vertical offset is
      // unchanged.
      setOffset( newOffsetX, getOffsetY() );
      
   }
}
