// Sends the address form to the TV's /report path together with the prize's winningTime (from this page's URL).
(function () {
	function param(name) {
		var m = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);
		return m ? decodeURIComponent(m[1]) : '';
	}
	document.getElementById('submit').onclick = function () {
		var fields = ['real_name', 'real_phonenum', 'real_address'];
		var query = [];
		for (var i = 0; i < fields.length; i++) {
			var value = document.getElementById(fields[i]).value;
			if (!value) {
				document.getElementById('msg').innerHTML = '请填写完整';
				return;
			}
			query.push(fields[i] + '=' + encodeURIComponent(value));
		}
		query.push('winningTime=' + encodeURIComponent(param('winningTime')));
		var xhr = new XMLHttpRequest();
		xhr.open('GET', '/report?' + query.join('&'));
		xhr.onload = function () {
			document.getElementById('msg').innerHTML = '已提交，请在电视上查看';
		};
		xhr.send();
	};
})();
