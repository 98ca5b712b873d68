package app.share;

/*
    Marker for the splash
    screen's permission
    callbacks
*/

public interface SplashTarget
{

}
