package cn.vallarix.piecework.shop.android;

 public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "cn.vallarix.piecework.shop.android.permission.MIPUSH_RECEIVE";
 }
}
