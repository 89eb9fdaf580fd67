/*
 * Collects an output-stream factory and a connection factory, wraps each in an adapter for
 * OkDownload, and installs the resulting builder as the OkDownload singleton when install is
 * called. The other setters accept and drop their argument, so only the two factories and the
 * context affect the outcome.
 */
package download;

import android.content.Context;

import com.liulishuo.filedownloader.e_2;
import com.liulishuo.okdownload.OkDownload;

public class DownloadConfig {

    public static class Builder {
        public downloader.DownloadComponents.OutputStreamFactory outputFactory;
        public downloader.DownloadComponents.ConnectionFactory connectionFactory;

        /**
         * Passed to both e_2 calls and to any OkDownload.Builder that install creates.
         */
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOutputFactory(downloader.DownloadComponents.OutputStreamFactory outputFactory) {
            this.outputFactory = outputFactory;
            return this;
        }

        public Builder setConnectionFactory(downloader.DownloadComponents.ConnectionFactory factory) {
            this.connectionFactory = factory;
            return this;
        }

        // Has no effect.
        public Builder setDownloadListener(downloader.DownloadComponents.DownloadListener2 downloadListener) {
            return this;
        }

        // Has no effect.
        public Builder setBreakpointStore(downloader.DownloadComponents.BreakpointStore breakpointStore) {
            return this;
        }

        // Has no effect.
        public Builder setNotificationSettings(LegacyNotification notificationSettings) {
            return this;
        }

        // Has no effect.
        public Builder setFileHandler(downloader.DownloadComponents.FileHandler fileHandler) {
            return this;
        }

        // Has no effect.
        public Builder setParallelism(int parallelism) {
            return this;
        }

        /**
         * Applies the configured factories and installs the result as the {@link OkDownload} singleton.
         */
        public void install() {

            e_2.H(context);

            // The builder from this call may be null; a fresh OkDownload.Builder is made only if a
            // factory needs somewhere to go.
            OkDownload.Builder okdownloadBuilder = e_2.w(context, null);
            // Factories are set after the returned builder's own settings, so a given factory
            // replaces whatever that builder held.
            if (outputFactory != null) {
                if (okdownloadBuilder == null) okdownloadBuilder = new OkDownload.Builder(context);
                okdownloadBuilder.outputStreamFactory(new stream.OutputStreams.OutputStreamFactoryAdapter(outputFactory));
            }

            if (connectionFactory != null) {
                if (okdownloadBuilder == null) okdownloadBuilder = new OkDownload.Builder(context);
                okdownloadBuilder.connectionFactory(new connection.Connections.ConnectionFactoryAdapter(connectionFactory));
            }
            // With no factories and a null builder nothing is installed; a non-null builder is
            // installed even when no factory was set.
            if (okdownloadBuilder != null) {
                OkDownload.setSingletonInstance(okdownloadBuilder.build());
            }
        }
    }
}
