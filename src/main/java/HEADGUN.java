/*
 * MIDlet entry point: each startApp creates one GameScreen if there is none, starts it and shows
 * it; pause, destroy and quit stop it through the static GameScreen.stopGame.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class HEADGUN extends MIDlet 
{
	private GameScreen screen = null;
	
	public final void startApp() 
	{		
		if (screen == null)
			screen = new GameScreen(this);			
				
		screen.startGame();
		Display.getDisplay(this).setCurrent(screen);					
	}

    public final void pauseApp() 
    {
    	GameScreen.stopGame();
    }

    public void destroyApp(boolean unconditional) 
    {
    	GameScreen.stopGame();
    }
    
    public final void quit() 
    {
    	destroyApp(false);
        notifyDestroyed();
    }
}
