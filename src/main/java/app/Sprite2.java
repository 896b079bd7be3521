package app;

  public final class Sprite2
  {
   private int x = -10;
   private int y;

   private int laneHeight; // Lane value that picks the obstacle's image.
   private int type;       // 1 for a lower obstacle, 2 for an upper one.

   /**
    * Only iy, laneHeight and type are kept; x stays -10 until setX is called.
    */
   public Sprite2(int ix, int iy, int frames, int laneHeight, int type)
   {
      y      = iy;
      this.laneHeight = laneHeight;
      this.type = type;
   }

   public final void setX(int ix)
   {
      x = ix;
   }

   public final void setY(int iy)
   {
      y = iy;
   }

   public final int getX()
   {
      return(x);
   }

   public final int getY()
   {
      return(y);
   }

   public final int getLaneHeight()
   {
      return(laneHeight);
   }

   public final int getType()
   {
      return(type);
   }



}
