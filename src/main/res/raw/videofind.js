// Injected by WebViewActivity when a page has loaded: finds the page's <video> elements and, when one
// starts playing, pauses it and hands its title and address to the app's player (android.playVideo).
(function () {
    if (window.__videofind) {
        window.__videofind.scan();
        return;
    }
    var count = -1;

    function location(video) {
        if (video.currentSrc) return video.currentSrc;
        if (video.src) return video.src;
        var source = video.querySelector('source[src]');
        return source ? source.src : '';
    }

    function hook(video) {
        if (video.__videofind) return;
        video.__videofind = true;
        video.addEventListener('play', function () {
            var src = location(video);
            // a blob: or empty address cannot be opened outside the page
            if (!src || src.indexOf('blob:') === 0) return;
            video.pause();
            android.playVideo(video.title || document.title, src);
        });
    }

    function scan() {
        var videos = document.getElementsByTagName('video');
        for (var i = 0; i < videos.length; i++) hook(videos[i]);
        if (videos.length !== count) {
            count = videos.length;
            android.logger('videofind: ' + count + ' video(s) on ' + document.location.href);
        }
    }

    window.__videofind = { scan: scan };
    scan();
    if (window.MutationObserver) {
        new MutationObserver(scan).observe(document.documentElement, { childList: true, subtree: true });
    }
})();
