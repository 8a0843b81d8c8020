// File-transfer page: reads the folder crumbs, storage sizes and file list from the TV's
// /nortatorHelp/* endpoints and offers download and delete links for each file.
(function () {
  function get(url, done) {
    var xhr = new XMLHttpRequest();
    xhr.onload = function () {
      var data = null;
      try { data = xhr.responseText ? JSON.parse(xhr.responseText) : null; } catch (e) { data = null; }
      done(data);
    };
    xhr.open('GET', url);
    xhr.send();
  }
  function text(s) { return document.createTextNode(s == null ? '' : String(s)); }
  function size(bytes) {
    var n = Number(bytes);
    if (n >= 1073741824) return (n / 1073741824).toFixed(2) + 'GB';
    if (n >= 1048576) return (n / 1048576).toFixed(2) + 'MB';
    return Math.round(n / 1024) + 'KB';
  }
  get('/nortatorHelp/navigate', function (dirs) {
    var names = [];
    (dirs || []).forEach(function (d) { names.push(d.dirName); });
    document.getElementById('crumbs').appendChild(text('/' + names.join('/')));
  });
  get('/nortatorHelp/sdInfo', function (info) {
    if (info && info.length) {
      document.getElementById('space').appendChild(text('可用 ' + info[0].availaSize + '，共 ' + info[0].totalSize));
    }
  });
  get('/nortatorHelp/fileList', function (files) {
    var body = document.querySelector('#files tbody');
    (files || []).forEach(function (f) {
      var row = document.createElement('tr');
      var name = encodeURIComponent(f.fileName);
      var cells = [text(f.fileName), text(size(f.size)), text(f.updateDate)];
      cells.forEach(function (c) { var td = document.createElement('td'); td.appendChild(c); row.appendChild(td); });
      var actions = document.createElement('td');
      var dl = document.createElement('a');
      dl.href = '/nortatorHelp/download?fileName=' + name;
      dl.appendChild(text('下载'));
      var del = document.createElement('a');
      del.href = '/nortatorHelp/deleteFile?fileName=' + name;
      del.appendChild(text('删除'));
      actions.appendChild(dl);
      actions.appendChild(text(' '));
      actions.appendChild(del);
      row.appendChild(actions);
      body.appendChild(row);
    });
  });
})();
