package S3;

/** ExoPlayer 2.14's DataSource.Factory (stand-in). */
public interface i {
}
