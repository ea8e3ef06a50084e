<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>应用权限审核</title></head>
<body>
<select id="state" onchange="load(1)">
  <option value="">全部</option><option value="0">待审核</option><option value="1">已通过</option>
  <option value="2">已拒绝</option><option value="3">已取消</option>
</select>
<table border="1">
  <thead><tr><th>ID</th><th>用户</th><th>应用</th><th>状态</th><th>操作</th></tr></thead>
  <tbody id="rows"></tbody>
</table>
<button onclick="load(page - 1)">上一页</button> <span id="info"></span> <button onclick="load(page + 1)">下一页</button>
<script>
  var page = 1, rows = 10, states = ['待审核', '已通过', '已拒绝', '已取消'];
  function post(url) {
    return fetch(url, {method: 'POST'}).then(function (r) { return r.json(); });
  }
  function act(url) {
    post(url).then(function (r) { if (r.flag !== '0') alert(r.message); load(page); });
  }
  function load(p) {
    post('list.do?page=' + p + '&rows=' + rows + '&state=' + document.getElementById('state').value).then(function (r) {
      if (r.flag !== '0') { alert(r.message); return; }
      page = p;
      var html = '';
      r.rows.forEach(function (row) {
        html += '<tr><td>' + row.id + '</td><td>' + row.user + '</td><td>' + row.app + '</td><td>' + states[row.state]
          + '</td><td><button onclick="act(\'audit.do?id=' + row.id + '&state=1\')">通过</button>'
          + '<button onclick="act(\'audit.do?id=' + row.id + '&state=2\')">拒绝</button>'
          + '<button onclick="act(\'cancelPower.do?id=' + row.id + '\')">取消授权</button></td></tr>';
      });
      document.getElementById('rows').innerHTML = html;
      document.getElementById('info').textContent = page + ' / ' + Math.max(1, Math.ceil(r.total / rows));
    });
  }
  load(1);
</script>
</body>
</html>
