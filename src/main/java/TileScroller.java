/*
 * Scrolls a byte-coded tile map through a view rectangle using an off-screen buffer, treated as a
 * wrap-around ring. The buffer is larger than the view by padding plus three tiles each way. The
 * first render fills the whole buffer. Later renders call realignBuffer, which redraws only the
 * columns and rows that came into range, then blit the buffer at wrapped offsets. applyDrag eases
 * the horizontal scroll towards a target and clamps it to the map before calling setScroll, which
 * stores the position biased by one tile. A cell changed by setTile after the first fill shows
 * only once its column or row is redrawn by scrolling.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileScroller
{   
	private int columns;
	private Image tileImage;
	private int tileWidth;
	private int tileHeight;
	private int mapWidth;
	private int scrollX;
	private int scrollY;
	private byte[] cells;
	private int tileImageWidth;
	/**
	 * Map cell at the buffer's top-left in ring order; realignBuffer walks it to the scroll's cell
	 * one step at a time.
	 */
	private int cellX;
	private int cellY;
	/**
	 * This scroller's own off-screen ring buffer.
	 */
	private Image buffer;
	private Graphics bufferGraphics;
	private int bufferCols;
	private int bufferRows;
	private boolean initialized;
	private int viewWidth;
	private int viewHeight;
	private int fillColor;
	private byte viewX;
	private byte viewY;
	// distance thresholds for the drag-scrolling speed
	private byte smallStep = 2, mediumStep = 4, largeStep = 8, hugeStep = 16; 
	/**
	 * Round the view up to whole tiles: view 100 with tile 16 gives pad 12; an exact multiple
	 * gives 0.
	 */
	private byte padX, padY;

	/**
	 * Builds the buffer at once, so the tile image and sizes must already be valid; mapWidth feeds
	 * applyDrag's clamp.
	 */
	public TileScroller(int numberOfColumns, int numberOfRows, Image tileImage, int tileWidth, int tileHeight, int viewWidth, int viewHeight)
	{
		this.columns = numberOfColumns;
		this.tileImage = tileImage;
		this.tileHeight = tileHeight;
		this.tileWidth = tileWidth;
		this.viewHeight = viewHeight;
		this.viewWidth = viewWidth;
		this.padX = (byte)( (tileWidth - (this.viewWidth % tileWidth)) % tileWidth );
		this.padY = (byte)( (tileHeight - (this.viewHeight % tileHeight)) % tileHeight );
		this.tileImageWidth = this.tileImage.getWidth();

		this.fillColor = 0;

		cells = new byte[numberOfRows * numberOfColumns];

		initBuffer();
		initialized = false;
		viewX = 0;
		viewY = 0;

		mapWidth = numberOfColumns * tileWidth;

	}

	public final int getScrollX()
	{ 
		return scrollX - tileWidth; 
	}
	
	private int getScrollY()
	{ 
		return scrollY - tileHeight; 
	}

	public final void setScroll(int x, int y)
	{
		// Example: setScroll(-32, ...) with 16-px tiles gives scrollX -16, so render's cellX is
		// (16+1)/16 = 1. That is one column before the first visible column 2, which keeps a spare
		// tile left and above.
		scrollX = x  + tileWidth;
		scrollY = y + tileHeight;

	}

	public final void setTile(int column, int row, int tile)
	{
		// Stored as tile - 127 to fit a signed byte; readers add 127 back and subtract 1, so tile
		// 1 is the first sheet cell.
		cells[row * columns + column] = (byte)(tile - 127);
	}

	private final void initBuffer()
	{
		// View plus padding plus three tiles: view 100, tile 16 gives 100 + 12 + 48 = 160 wide, a
		// whole number of tiles.
		buffer = Image.createImage(viewWidth +padX + 3*tileWidth, viewHeight +padY + 3*tileHeight);
		bufferGraphics = buffer.getGraphics();

		bufferGraphics.setColor(fillColor);
		bufferGraphics.fillRect(0, 0, bufferGraphics.getClipWidth(), bufferGraphics.getClipHeight());

		// number of tiles that fit into the buffer, rounded up
		bufferCols = (buffer.getWidth() - 1) / tileWidth + 1;
		bufferRows = (buffer.getHeight() - 1) / tileHeight + 1;
	}

	/**
	 * The first call only fills the buffer and draws nothing to g; every later call realigns and
	 * blits.
	 */
	public final void render(Graphics g)
	{


		int xDraw;
		int yDraw;
		int sx;
		int sy;
		int tile;
		int x;
		int y;

		if(initialized)
		{
			// optimized render that relies on partial rendering to buffer

			// first bring the buffer up to date with the scroll position
			realignBuffer();
			
			// Wrapped offset of the buffer on screen: scrollX -16, tile 16 and buffer 160 give
			// (16+16) % 160 = 32, so ring slot 32 lands at the view's left edge.
			xDraw = -((-scrollX + tileWidth) % buffer.getWidth());
			yDraw = -((-scrollY + tileHeight) % buffer.getHeight());
			
			int bufferWidth = buffer.getWidth();
			int bufferHeight = buffer.getHeight();
			
			// The buffer is drawn at the offset and again one buffer size right and below, so the
			// ring's seams are covered inside the view.
			g.setClip(viewX, viewY, viewWidth, viewHeight);

			// top left
			g.drawImage(buffer, viewX + xDraw, viewY + yDraw, 20);
			// bottom left
			g.drawImage(buffer, viewX + xDraw, viewY + yDraw + bufferHeight, 20);
			// top right
			g.drawImage(buffer, viewX + xDraw + bufferWidth, viewY + yDraw, 20);
			// bottom right
			g.drawImage(buffer, viewX + xDraw + bufferWidth, viewY + yDraw + bufferHeight, 20);
		}
		else
		{
			// First render -> draw the entire buffer image to buffer!

			initialized = true;

			cellX = (-scrollX + 1) / tileWidth;
			cellY = (-scrollY + 1) / tileHeight;

			for(y = 0; y < bufferRows; y++)
			{
				for(x = 0; x < bufferCols; x++)
				{
					int index = (cellX + x) + (cellY + y) * columns;
					// Cells outside the map array are skipped and keep the fill color.
					if(!(index >= 0 && index < cells.length) )
					{
						continue;
					}
				
					tile = cells[index] - 1 +127;
					// Sheet lookup uses tileWidth steps for both axes: sheet 64 wide, tile 16,
					// index 5 gives 80, so column 80 % 64 / 16 = 1 and row 80 / 64 = 1.
					sx = -(tileWidth * tile % tileImageWidth);
					sy = -(tileWidth * tile / tileImageWidth) * tileHeight;
					// Ring slot: map position modulo buffer size, the same rule realignBuffer uses
					// for bufferCols and bufferRows.
					xDraw = (x + cellX) * tileWidth % buffer.getWidth();
					yDraw = (y + cellY) * tileHeight % buffer.getHeight();


					// Clip to the tile's slot, clear it, then draw the whole sheet shifted so only
					// the wanted tile shows.
					bufferGraphics.setClip(xDraw, yDraw, tileWidth, tileHeight);
					bufferGraphics.setColor(fillColor);
					bufferGraphics.fillRect(xDraw, yDraw, tileWidth, tileHeight);
					bufferGraphics.drawImage(tileImage, xDraw + sx, yDraw + sy, 20);


				}
			}
			
		}
	}


	/**
	 * Walks cellX and then cellY one cell at a time to the values for the current scroll. Each
	 * step redraws one column or row, so a jump of n cells costs n columns or rows.
	 */
	private void realignBuffer()
	{
		int tile;
		int sx;
		int sy;

		// cellX/Y points to top-left image in the grid
		int newCX = (-scrollX + 1) / tileWidth ;
		int newCY = (-scrollY + 1) / tileHeight ;

		// redraw one buffer column per horizontal step
		if(cellX != newCX) 
		{
			boolean right = cellX < newCX;
			do
			{    
				cellX += right ? 1 : -1;           
				// Moving right, the slot left by the old first column takes the new last column:
				// bufferCols 10, cellX 1 to 2, slot 1 gets map column 11, and 11 % 10 = 1 matches
				// the ring rule.
				int dx   = (right ? cellX - 1 : cellX) % bufferCols;       
				int cx = right ? cellX + bufferCols - 1 : cellX;
				int xDraw = dx * tileWidth;			
				for(int i = 0; i < bufferRows; ++i) 
				{
					int index = cx + (cellY + i) * columns;
					int yDraw = (cellY + i) % bufferRows * tileHeight;
					if(!(index >= 0 && index < cells.length) )
					{
						continue;
					}                                                               

					tile = cells[index] - 1 + 127;   //tile index in the loaded image
					sx = -(tileWidth * tile % tileImageWidth);
					sy = -(tileWidth * tile / tileImageWidth) * tileHeight;
					bufferGraphics.setClip(xDraw, yDraw, tileWidth, tileHeight);
					bufferGraphics.setColor(fillColor);
					bufferGraphics.fillRect(xDraw, yDraw, tileWidth, tileHeight);
					bufferGraphics.drawImage(tileImage, xDraw + sx, yDraw + sy, 20);
				}
			}
			while(cellX != newCX);
		}
		// redraw one buffer row per vertical step
		if(cellY != newCY) {
			boolean down = cellY < newCY;
			do {
				cellY += down ? 1 : -1;
				// The same scheme vertically, using the already updated cellX so the new row spans
				// the current columns.
				int dy   = (down ? cellY - 1 : cellY) % bufferRows;
				int cy = down ? cellY + bufferRows -1 : cellY;
				int yDraw = dy * tileHeight;
				for(int i = 0; i < bufferCols; ++i) {
					int index = i + cy * columns + cellX;
					int xDraw = (cellX+i) % bufferCols * tileWidth;
					if(index >= 0 && index < cells.length) {
						int tile2 = cells[index] - 1 + 127;
						int sx2 = -(tileWidth * tile2 % tileImageWidth);
						int sy2 = -(tileWidth * tile2 / tileImageWidth) * tileHeight;
						bufferGraphics.setClip(xDraw, yDraw, tileWidth, tileHeight);
						bufferGraphics.setColor(fillColor);
						bufferGraphics.fillRect(xDraw, yDraw, tileWidth, tileHeight);
						bufferGraphics.drawImage(tileImage, xDraw + sx2, yDraw + sy2, 20);    
					}
				}
			} while(cellY != newCY);
		} 
	}

	
	// moves the horizontal scroll towards the sample point in steps that
	// shrink with the remaining distance, then clamps it to the map
	public final void applyDrag(int samplePoint, int gameAction, int center) 
	{
		// gameAction 1 aims for samplePoint + scroll = center; any other value aims for viewWidth
		// - center - samplePoint - scroll = 0. The vertical scroll is read and written back
		// unchanged.
		int correction;
		int oldScroll = getScrollX();
		int oldScrollY = getScrollY();

		if(gameAction == 1) 
		{
			if( ( correction = samplePoint + oldScroll - center ) > 0 ) 
			{
				// The step is half the first threshold the distance exceeds: distance 20 moves 8,
				// 10 moves 4, 5 moves 2, 3 moves 1, and 1 or 2 moves 1.
				if ( correction > hugeStep ) {
					oldScroll -= hugeStep/2;
				}
				else if ( correction > largeStep ) {
					oldScroll -= largeStep/2;
				}
				else if ( correction > mediumStep ) {
					oldScroll -= mediumStep/2;
				}
				else if ( correction > smallStep ) {
					oldScroll -= smallStep/2;
				}
				else {
					oldScroll -= 1;
				}

				// If the step overshoots, snap exactly onto the target.
				if ( ( correction = samplePoint + oldScroll - center ) < 0 ) {
					oldScroll = samplePoint - center;
				}
			}
			else if ( correction < 0 ) 
			{
				
				if ( -correction > hugeStep ) {
					oldScroll += hugeStep/2;
				}
				else if ( -correction > largeStep ) {
					oldScroll += largeStep/2;
				}
				else if ( -correction > mediumStep ) {
					oldScroll += mediumStep/2;
				}
				else if ( -correction > smallStep ) {
					oldScroll += smallStep/2;
				}
				else {
					oldScroll += 1;
				}

				if ( ( correction = samplePoint + oldScroll - center ) > 0 ) {
					oldScroll = samplePoint - center;
				}
			}
		}
		else
		{
			// The distance is measured from the right edge here, so a negative value moves the
			// scroll down and a positive one up.
			if( ( correction = -oldScroll + viewWidth - center - samplePoint ) < 0 )
			{  
				if ( -correction > hugeStep ) 
				{
					oldScroll -= hugeStep/2;
				}
				else if ( -correction > largeStep ) 
				{
					oldScroll -= largeStep/2;
				}
				else if ( -correction > mediumStep ) 
				{
					oldScroll -= mediumStep/2;
				}
				else if ( -correction > smallStep ) 
				{
					oldScroll -= smallStep/2;
				}
				else 
				{
					oldScroll -= 1;
				}

				if ( ( correction = -oldScroll + viewWidth - center - samplePoint ) > 0 ) {
					oldScroll = -samplePoint - center + viewWidth;
				}
			}
			else if ( correction > 0 )
			{
				if ( correction > hugeStep ) 
				{
					oldScroll += hugeStep/2;
				}
				else if ( correction > largeStep ) 
				{
					oldScroll += largeStep/2;
				}
				else if ( correction > mediumStep ) 
				{
					oldScroll += mediumStep/2;
				}
				else if ( correction > smallStep ) 
				{
					oldScroll += smallStep/2;
				}
				else 
				{
					oldScroll += 1;
				}

				if ( ( correction = -oldScroll + viewWidth - center - samplePoint ) < 0 ) 
				{
					oldScroll = -samplePoint - center + viewWidth;
				}
			}
		}

		// Clamp to the map: 0 shows its left edge and -mapWidth + viewWidth its right edge; 40
		// columns of 16 px in a 160-px view give -480.
		if ( oldScroll > 0 ) {
			oldScroll = 0;
		}
		else if ( oldScroll < -mapWidth + viewWidth ) {
			oldScroll = -mapWidth + viewWidth;
		}
			
		// setScroll re-adds the one-tile bias, and render picks up the change on its next call.
		setScroll(oldScroll, oldScrollY);
	}
}
