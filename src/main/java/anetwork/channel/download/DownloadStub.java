/*
 * Declares an empty package-private class with no fields or methods.
 */
package anetwork.channel.download;

class DownloadStub {
}
